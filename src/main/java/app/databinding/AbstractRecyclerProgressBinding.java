/*
 * Abstract data-binding base for a layout with an empty-state text, a custom recycler view and a
 * progress bar, which a subclass passes to the constructor in that order.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;

public abstract class AbstractRecyclerProgressBinding extends ViewDataBinding {


    protected AbstractRecyclerProgressBinding(Object bindingComponent, View root, int localFieldCount
        , TextView emptyText
        , AdvancedRecyclerView recyclerView
        , ProgressBar progress
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}
