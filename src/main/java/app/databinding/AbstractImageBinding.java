package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * customView is a nested ListItemBinding, not a view. Both fields are final and set once.
 */
public abstract class AbstractImageBinding extends ViewDataBinding {

    public final ListItemBinding customView;
    public final ImageView imageView;


    protected AbstractImageBinding(Object bindingComponent, View root, int localFieldCount
        , ListItemBinding customView
        , ImageView imageView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.customView = customView;
        this.imageView = imageView;
    }
}
