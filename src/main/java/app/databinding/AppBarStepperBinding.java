/*
 * Concrete binding for a stepper screen built on StepperScreenBinding. A static id table and
 * mapBindings fill a six-slot view array from the inflated root, and the private constructor casts
 * each slot and passes it up. The layout binds no variables, so executeBindings only clears a
 * dirty-flag word, which invalidateAll sets and hasPendingBindings reads under the binding's lock.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynorix.cropio.R;
import com.stepstone.stepper.StepperLayout;


public class AppBarStepperBinding extends StepperScreenBinding  {

    private static final IncludedLayouts sIncludes     = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true until the first
     * executeBindings; zero means nothing is pending.
     */
    private          long          mDirtyFlags   = -1L;

    private final    CoordinatorLayout coordinator;


    @Override
    protected void executeBindings() {
        synchronized (this) {

            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public AppBarStepperBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots cover indices 0 to 5: the four ids registered below plus the coordinator at 0
        // and scrollView at 1, which mapBindings locates through their view tags.
        this(bindingComponent, root,  mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AppBarStepperBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[2]
            , (FloatingActionButton) bindings[5]
            , (NestedScrollView) bindings[1]
            , (StepperLayout) bindings[4]
            , (Toolbar) bindings[3]
            );
        // The tags used to find these views are cleared once the views are held, and setRootTag
        // ties the root to this binding. invalidateAll comes last, so the first rebind is
        // scheduled with every field set.
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        // Slot numbers must match the casts in the constructor: R.id.toolbar maps to 3, and
        // bindings[3] is cast to Toolbar.
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.stepper_layout, 4);
        sViewsWithIds.put(R.id.edit_agro_operation_save_fab, 5);
    }

  /**
   * No variables are declared, so every variableId is refused with false.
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
