/*
 * Binds a photo list layout, a FrameLayout root holding a RecyclerView, and passes the list to
 * RecyclerBinding2. Two slots are mapped. No data is bound, so the rebind cycle only sets and
 * clears a one-bit dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


import com.cynorix.cropio.R;

public class PhotosListBinding extends RecyclerBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // photos_list goes to slot 1; slot 0 is the root frame.
        viewsWithIds.put(R.id.photos_list, 1);
    }

    // views
    private final FrameLayout photosLayout;
    /**
     * All bits set until invalidateAll in the constructor sets it to 0x1.
     */
    private long dirtyFlags = -1;

    public PhotosListBinding(DataBindingComponent bindingComponent, View root) {
        // The size, 2, covers the root frame and the list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private PhotosListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
        );
        // Slot 0 is the root FrameLayout; it is kept here because the superclass is given only the
        // list.
        this.photosLayout = (FrameLayout) bindings[0];
        // Clears the mapping marker tag on the root.
        this.photosLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding pending and schedules the first pass.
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
        // Schedules the pass rather than running it now.
        requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so every variable id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is registered, so no change triggers a rebind.
    return false;
  }
}
