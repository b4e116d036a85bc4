package app.image;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

/**
 * Returns the input resource unchanged. One shared instance serves every type T.
 */
public final class IdentityTransformation<T> implements Transformation<T> {
  private static final Transformation<?> INSTANCE = new IdentityTransformation<>();

  private IdentityTransformation() {}

  public static <T> IdentityTransformation<T> getInstance() {
    // We aren't changing the type of the transformation, only the type of the underlying resource,
    // so this is safe.
    @SuppressWarnings("unchecked")
    IdentityTransformation<T> result = (IdentityTransformation<T>) INSTANCE;
    return result;
  }

  /**
   * Adds nothing to the digest, so applying this transformation leaves cache keys as they would be
   * without it.
   */
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @NonNull
  @Override
  public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
    // The same object comes back, so no new resource is created that would need recycling.
    return resource;
  }
}
