/*
 * Abstract base that keeps a NestedScrollView and an AdvancedRecyclerView from a layout with two
 * scroll views and a list.
 */
package app.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;

public abstract class ScrollableListBindingBase extends ViewDataBinding {

    // views
    public final NestedScrollView scrollView;
    public final AdvancedRecyclerView soilSamplersList;

    protected ScrollableListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , NestedScrollView action
        , NestedScrollView emptyContent
        , AdvancedRecyclerView list
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // scrollView takes the second argument, emptyContent, not the first, so subclasses must
        // pass the two scroll views in this order.
        this.scrollView = emptyContent;
        this.soilSamplersList = list;
    }

}
