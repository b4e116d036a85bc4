/*
 * Binds a list screen under a FrameLayout root that has a list, a progress bar, a view with the
 * empty id, and a speed-dial button over its overlay. The five views go to
 * AbstractSpeedDialListBinding, which keeps the list and the speed dial. There are no variables
 * and no included layouts, so the bind cycle only sets and clears one dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;
import com.leinardi.android.speeddial.SpeedDialOverlayLayout;
import com.leinardi.android.speeddial.SpeedDialView;
import com.cynorix.cropio.R;

public class SpeedDialListBinding extends AbstractSpeedDialListBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    private final FrameLayout rootLayout;

    static {
        includes = null;
        (viewsWithIds = new SparseIntArray()).put(R.id.list, 1);
        SpeedDialListBinding.viewsWithIds.put(android.R.id.empty, 2);
        SpeedDialListBinding.viewsWithIds.put(android.R.id.progress, 3);
        SpeedDialListBinding.viewsWithIds.put(R.id.overlay, 4);
        // The five ids fill slots 1 to 5, after the root.
        SpeedDialListBinding.viewsWithIds.put(R.id.speedDial, 5);
    }

    public SpeedDialListBinding(final DataBindingComponent bindingComponent, final View view) {
        // Six slots: the root plus the five ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, SpeedDialListBinding.includes, SpeedDialListBinding.viewsWithIds));
    }

    private SpeedDialListBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Slot 2, the view with android.R.id.empty, is cast to LinearLayout, so that view must be
        // a LinearLayout or construction throws ClassCastException. The slots are passed in the
        // order 2, 1, 4, 3, 5 to match the superclass.
        super(dataBindingComponent, view, 0, (LinearLayout)array[2], (AdvancedRecyclerView)array[1], (SpeedDialOverlayLayout)array[4], (ProgressBar)array[3], (SpeedDialView)array[5]);
        // -1L sets every bit until invalidateAll sets the flag to 1L.
        this.dirtyFlags = -1L;
        this.rootLayout = (FrameLayout)array[0];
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
