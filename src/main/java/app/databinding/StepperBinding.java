/*
 * Binds a screen under a CoordinatorLayout root that holds an app bar, a toolbar, a stepper layout
 * and a floating action button. It passes the four views to AgroOperationCreateBinding. There are
 * no variables and no included layouts, so the bind cycle only sets and clears one dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynorix.cropio.R;
import com.stepstone.stepper.StepperLayout;

public class StepperBinding extends AgroOperationCreateBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        (viewsWithIds = new SparseIntArray()).put(R.id.appBarLayout, 1);
        StepperBinding.viewsWithIds.put(R.id.toolbar, 2);
        StepperBinding.viewsWithIds.put(R.id.stepper_layout, 3);
        // The four ids fill slots 1 to 4 after the root.
        StepperBinding.viewsWithIds.put(R.id.agro_operation_save_fab, 4);
    }

    private long dirtyFlags;
    private final CoordinatorLayout rootLayout;

    public StepperBinding(final DataBindingComponent bindingComponent, final View view) {
        // Five slots: the root plus the four ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, StepperBinding.includes, StepperBinding.viewsWithIds));
    }

    private StepperBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Slots go in the superclass's order rather than index order: 4 fab, 1 app bar, 3 stepper,
        // 2 toolbar.
        super(dataBindingComponent, view, 0, (FloatingActionButton)array[4], (AppBarLayout)array[1], (StepperLayout)array[3], (Toolbar)array[2]);
        // -1L sets every bit until invalidateAll sets the flag to 1L.
        this.dirtyFlags = -1L;
        this.rootLayout = (CoordinatorLayout)array[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        // Sets the dirty flag and schedules the first bind.
        this.invalidateAll();
    }

    // Clears the dirty flags; there is nothing else to bind.
    @Override
    protected void executeBindings() {
        // dirtyFlags is read and written only under this lock.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    // Reports whether bindings are pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Asks ViewDataBinding to schedule a pass that ends in executeBindings.
        this.requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist, so every id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
