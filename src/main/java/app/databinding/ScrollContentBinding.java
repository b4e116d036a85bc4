/*
 * Base binding type exposing a list layout view and a NestedScrollView. A subclass supplies them
 * through the protected constructor after ViewDataBinding receives the component, root and field
 * count.
 */
package app.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollContentBinding extends ViewDataBinding {

    public final View listLayout;
    public final NestedScrollView scrollView;

    protected ScrollContentBinding(Object bindingComponent, View root, int localFieldCount, NestedScrollView parent, View listLayout, NestedScrollView scrollView) {
        super(bindingComponent, root, localFieldCount);
        this.listLayout = listLayout;
        this.scrollView = scrollView;
    }
}
