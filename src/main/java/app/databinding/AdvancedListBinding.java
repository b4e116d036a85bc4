/*
 * Abstract data-binding base that exposes two views of one layout, an AdvancedRecyclerView list
 * and a NestedScrollView, as public final fields set once in the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;

public abstract class AdvancedListBinding extends ViewDataBinding {
    public final AdvancedRecyclerView fieldHistoryListView;

    public final NestedScrollView scrollView;

    /**
     * The superclass call must come first, and the views arrive already located by whoever builds
     * the binding.
     */
    protected AdvancedListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  NestedScrollView header_scrollView, AdvancedRecyclerView fieldHistoryListView,
                                  NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.fieldHistoryListView = fieldHistoryListView;

        this.scrollView = scrollView;

    }
}
