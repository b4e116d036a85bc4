/*
 * Wraps one non-null object as a Glide Resource that reports a size of 1 and does nothing on
 * recycle. Its class is taken from the object's runtime class.
 */
package app.image;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class SimpleResource<T> implements Resource<T> {
  protected final T data;

  public SimpleResource(T data) {
    // A null argument is rejected here, so data is non-null for later calls.
    this.data = Preconditions.checkNotNull(data);
  }

  @Override
  public Class<T> getResourceClass() {
    return (Class<T>) data.getClass();
  }

  @Override
  public final T get() {
    return data;
  }

  @Override public void recycle() {
    // Do nothing.
  }

  @Override
  public final int getSize() {
    return 1;
  }
}
