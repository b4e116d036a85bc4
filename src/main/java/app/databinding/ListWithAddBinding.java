/*
 * Binds a list screen with a title, an add-new button, a divider, an AdvancedRecyclerView and an
 * empty-state text, passing them to AdvancedListBindingBase, which keeps the button, the divider
 * and the list. The root ConstraintLayout is held here. Binding state is a single dirty flag:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;
import com.cynorix.cropio.R;

public class ListWithAddBinding extends AdvancedListBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.add_new, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.list, 4);
        // The empty view is found by the platform id android.R.id.empty rather than an app id, and
        // it takes slot 5.
        sViewsWithIds.put(android.R.id.empty, 5);
    }

    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public ListWithAddBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListWithAddBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass signature, not the slot order: 2, 3, 5, 4, 1.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (View) bindings[3]
            , (TextView) bindings[5]
            , (AdvancedRecyclerView) bindings[4]
            , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The synchronized block uses the same lock as invalidateAll and hasPendingBindings, so the
     * flag is read and written under one monitor from any thread.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
