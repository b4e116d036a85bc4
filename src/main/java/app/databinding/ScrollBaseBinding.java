/*
 * Abstract data-binding base that takes two NestedScrollViews from a subclass. The second
 * argument, scrollView, becomes the final public field rather than innerScrollView, so callers
 * scroll the view passed second.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollBaseBinding extends ViewDataBinding {

    @NonNull
    public final NestedScrollView scrollView;

    protected ScrollBaseBinding(Object bindingComponent, View root, int localFieldCount
                                             , NestedScrollView innerScrollView
                                             , NestedScrollView scrollView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
    }
}
