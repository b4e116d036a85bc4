package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for two icons inside a FrameLayout.
 */
public abstract class IconPairBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView photoImage;
    @NonNull
    public final ImageView photoRemove;

    /**
     * Parameter order (left icon, right icon, container) differs from field order. Swapping the
     * two ImageViews compiles but binds the wrong icons.
     */
    protected IconPairBinding(final Object bindingComponent, final View root, final int localFieldCount, final ImageView photoImage, final ImageView photoRemove, final FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.photoImage = photoImage;
        this.photoRemove = photoRemove;
        this.container = container;
    }

  /**
   * The photoImage view under the name leftIcon, which some screens use.
   */
  public ImageView getLeftIcon() {
    return photoImage;
  }

  /**
   * The photoRemove view under the name rightIcon, which some screens use.
   */
  public ImageView getRightIcon() {
    return photoRemove;
  }
}
