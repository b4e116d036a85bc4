/*
 * Finds the views of the toolbar include layout and passes them to ToolbarIncludeBaseBinding. Two
 * slots are mapped: the root frame and the toolbar. No data is bound, so the rebind cycle only
 * sets and clears a one-bit dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;


import com.cynorix.cropio.R;

public class ToolbarIncludeBinding extends ToolbarIncludeBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The toolbar id goes to slot 1; slot 0 is the root frame.
        viewsWithIds.put(R.id.toolbar, 1);
    }

    private long dirtyFlags = -1;

    public ToolbarIncludeBinding(DataBindingComponent bindingComponent, View root) {
        // The size, 2, covers the root and the toolbar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private ToolbarIncludeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root FrameLayout, becomes contentFrame, and null is passed for the header
        // text.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , null
                , (FrameLayout) bindings[0]
        );
        // Clears the root's mapping tag through the superclass field, since this class keeps no
        // separate root reference.
        this.contentFrame.setTag(null);
        setRootTag(root);
        // Marks the binding pending and schedules the first pass.
        invalidateAll();
    }

    /**
     * reset all dirty flags;
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the pass only clears the flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true until the next executeBindings.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1;
        }
        // Schedules the pass instead of running it now.
        requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so every variable id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is registered, so no change is reported.
    return false;
  }
}
