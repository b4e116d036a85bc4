/*
 * Abstract data-binding base that keeps one view of its layout, the AdvancedRecyclerView list, in
 * a public final field set once at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;

public abstract class AdvancedRecyclerBinding extends ViewDataBinding {
    public final AdvancedRecyclerView list;

    /**
     * ViewDataBinding receives the component, root and local field count before list is assigned.
     */
    protected AdvancedRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      TextView emptyText, AdvancedRecyclerView list,
                                      ProgressBar sync_indicator) {
        super(_bindingComponent, _root, _localFieldCount);

        this.list = list;

    }

}
