/*
 * Base binding type for a panel with a RecyclerView, a button, a divider view, a ConstraintLayout
 * and a ProgressBinding held in contentBinding. A subclass passes these through the protected
 * constructor, and contentBinding is kept as a ProgressBinding rather than as a view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerPanelBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final Button button;
    public final ProgressBinding contentBinding;
    public final ConstraintLayout constraintRoot;
    public final View divider;

    protected RecyclerPanelBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, Button button, TextView title, ProgressBinding contentBinding, ConstraintLayout constraintRoot, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.button = button;
        this.contentBinding = contentBinding;
        this.constraintRoot = constraintRoot;
        this.divider = divider;
    }
}
