package app.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes a NestedScrollView as scrollView and its content as a plain View, contentView.
 */
public abstract class ScrollContentBinding extends ViewDataBinding {

    public final View contentView;
    public final NestedScrollView scrollView;

    protected ScrollContentBinding(Object bindingComponent, View root, int localFieldCount, NestedScrollView parent, View contentView, NestedScrollView scrollView) {
        super(bindingComponent, root, localFieldCount);
        this.contentView = contentView;
        this.scrollView = scrollView;
    }
}
