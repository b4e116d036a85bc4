/*
 * Abstract holder for a divider View and a NestedScrollView, each assigned once in the constructor
 * after ViewDataBinding receives the component, root and local field count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding exposing a divider view and a NestedScrollView.
 */
public abstract class ScrollContentBinding2 extends ViewDataBinding {
    /**
     * The field is typed as a plain View, so any view class the layout uses for the divider can be
     * passed.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final NestedScrollView scrollView;

    protected ScrollContentBinding2(final Object bindingComponent, final View root, final int localFieldCount, final NestedScrollView content, final View divider, final NestedScrollView scrollView) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;

        this.scrollView = scrollView;
    }

}
