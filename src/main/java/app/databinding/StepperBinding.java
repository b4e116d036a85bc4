package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynorix.cropio.R;
import com.stepstone.stepper.StepperLayout;

/**
 * Slots: 0 root, 1 app bar, 2 toolbar, 3 stepper, 4 save fab. That is five in total, matching the
 * count below, and there are no includes.
 */
public class StepperBinding extends AgroOperationCreateBinding {
    private static final ViewDataBinding.i_2 includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        (viewsWithIds = new SparseIntArray()).put(R.IdResources.appBarLayout, 1);
        StepperBinding.viewsWithIds.put(R.IdResources.toolbar, 2);
        StepperBinding.viewsWithIds.put(R.IdResources.stepper_layout, 3);
        StepperBinding.viewsWithIds.put(R.IdResources.agro_operation_save_fab, 4);
    }

    private long dirtyFlags;
    private final CoordinatorLayout rootLayout;

    public StepperBinding(final l1.d_2 bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.u(bindingComponent, view, 5, StepperBinding.includes, StepperBinding.viewsWithIds));
    }

    private StepperBinding(final l1.d_2 dataBindingComponent, final View view, final Object[] array) {
        // Superclass order is fab (4), app bar (1), stepper (3), toolbar (2), which is not slot
        // order.
        super(dataBindingComponent, view, 0, (FloatingActionButton)array[4], (AppBarLayout)array[1], (StepperLayout)array[3], (Toolbar)array[2]);
        // Every bit is set until r() below narrows it to 1.
        this.dirtyFlags = -1L;
        this.rootLayout = (CoordinatorLayout)array[0];
        this.rootLayout.setTag(null);
        this.z(view);
        this.r();
    }

    // Clears the dirty flags; there is nothing else to bind.
    @Override
    protected void i() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    // Reports whether bindings are pending.
    @Override
    public boolean q() {
        synchronized (this) {
            // With no include, the pending state is this flag alone.
            return this.dirtyFlags != 0L;
        }
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public void r() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.x();
    }
}
