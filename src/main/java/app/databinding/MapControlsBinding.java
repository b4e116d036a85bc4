/*
 * Finds the map's contrast bar, control container and three floating action buttons (filter,
 * bounds, location) in one mapBindings pass and hands them, with the root, to the FAB base class.
 * There are no variables; the binding attaches to its root, marks itself dirty, and
 * executeBindings only clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the map control buttons. There is no mRoot; the RelativeLayout root in slot 0 reaches the
 * parent as rightLayout.
 */
public class MapControlsBinding extends AbstractFabBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slot 0 is the root RelativeLayout; slot 2, map_controls, is a different RelativeLayout.
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.contrast_ndvi_bar, 1);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.map_controls, 2);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.fab_filter, 3);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.fab_bounds, 4);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.fab_location, 5);
    }

    private long mDirtyFlags = -1L;

    public MapControlsBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root plus five id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }
    private MapControlsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base-class order: slot 1 (contrast_ndvi_bar, cast only to View), then the bounds, filter
        // and location buttons at 4, 3 and 5, then map_controls and finally the root.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // rightLayout is the root, so its tag is cleared before setRootTag.
        this.rightLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
                mDirtyFlags = 0x0L;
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
            mDirtyFlags = 0x1L;
        }
        // Requests a rebind so executeBindings runs and clears the flag.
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
