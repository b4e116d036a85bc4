/*
 * Binds a NestedScrollView holding four WorkTypeGroupCardView cards (planned, in progress,
 * completed and canceled) to WorkTypeGroupBaseBinding. The cards are passed in reverse slot order,
 * canceled (slot 4) first and planned (slot 1) last, and the scroll root stays in this class.
 * Binding state is one dirty flag guarded by this object's lock.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.agro.operation.WorkTypeGroupCardView;
import com.cynorix.cropio.R;

public class WorkTypeStatusBinding extends WorkTypeGroupBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_planned_card, 1);
        sViewsWithIds.put(R.id.status_in_progress_card, 2);
        sViewsWithIds.put(R.id.status_completed_card, 3);
        // Slots 1 to 4 plus the root give the 5-slot array requested below.
        sViewsWithIds.put(R.id.status_canceled_card, 4);
    }

    private long dirtyFlags = -1;
    private final NestedScrollView scrollRoot;

    public WorkTypeStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WorkTypeStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // All four arguments share one type, so a wrong slot number here still compiles and runs
        // but binds the wrong card to a superclass parameter.
        super(bindingComponent, root, 0
            , (WorkTypeGroupCardView) bindings[4]
            , (WorkTypeGroupCardView) bindings[3]
            , (WorkTypeGroupCardView) bindings[2]
            , (WorkTypeGroupCardView) bindings[1]
        );
        this.scrollRoot = (NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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

  /**
   * Rejects every variable id, because no variables are handled here.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
