/*
 * Abstract base exposing the add-new button, a divider view and the list view of a list layout; a
 * concrete binding supplies them by position after mapping the view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;

public abstract class AdvancedListBindingBase extends ViewDataBinding {

    // views
    public final Button addNewButton;
    public final View divider;
    public final AdvancedRecyclerView list;


    /**
     * Parameter order is the contract with subclasses; ListWithAddBinding, for example, passes
     * slot 2 as the button, slot 3 as the divider and slot 4 as the list.
     */
    protected AdvancedListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Button addNewBinding
        , View dividerBinding
        , TextView emptyBinding
        , AdvancedRecyclerView list
        , TextView titleBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addNewButton = addNewBinding;
        this.divider = dividerBinding;
        this.list = list;
    }
}
