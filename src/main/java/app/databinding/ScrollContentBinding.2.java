package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding exposing a divider view and a NestedScrollView.
 */
public abstract class ScrollContentBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final NestedScrollView scrollView;

    protected ScrollContentBinding(final Object bindingComponent, final View root, final int localFieldCount, final NestedScrollView content, final View divider, final NestedScrollView scrollView) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;

        this.scrollView = scrollView;
    }

}
