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
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;

    /**
     * Parameter order (left icon, right icon, container) differs from field order. Swapping the
     * two ImageViews compiles but binds the wrong icons.
     */
    protected IconPairBinding(final Object bindingComponent, final View root, final int localFieldCount, final ImageView leftIcon, final ImageView rightIcon, final FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
    }

}
