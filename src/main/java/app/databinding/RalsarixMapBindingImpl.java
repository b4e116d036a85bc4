/*
 * Builds a map binding that nests two included bindings. mapBindings fills five slots: the root at
 * 0, the two included bindings at 1 and 2, the map frame at 3 and the bounds button at 4. The
 * constructor registers both included bindings as contained bindings. invalidateAll,
 * hasPendingBindings and executeBindings each handle this binding's own flags and then pass
 * through to both children.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;


public class RalsarixMapBindingImpl extends RalsarixMapBinding {
    /**
     * Sized to the five binding slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1;

    static {
        // the two merged layouts are bound at indexes 1 and 2 under the root at index 0
        sIncludes.setIncludes(0
                , new String[]{"merge_ralsarix_fab_location", "merge_ralsarix_info_panel"}
                , new int[]{1, 2}
                , new int[]{R.layout.merge_ralsarix_fab_location, R.layout.merge_ralsarix_info_panel});
        sViewsWithIds = new SparseIntArray();
        // Only slots 3 and 4 are found by id; slots 1 and 2 come from the includes set up above.
        sViewsWithIds.put(R.id.mapbox_map_fragment, 3);
        sViewsWithIds.put(R.id.fab_bounds, 4);
    }

    public RalsarixMapBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RalsarixMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the local field count, matching the two included bindings, where the other
        // bindings here pass 0.
        super(bindingComponent, root, 2
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
                , (app.databinding.RalsarixFabLocationBinding) bindings[1]
                , (app.databinding.RalsarixInfoPanelBinding) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[3]
        );
        // this.root was set by the super call from slot 0; its layout tag is cleared here.
        this.root.setTag(null);
        // Ties each included binding to this one, so their rebind requests are routed through this
        // binding.
        setContainedBinding(this.ralsarixFabLocation);
        setContainedBinding(this.ralsarixInfoPanel);
        // root here is the constructor parameter, which shadows the field.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after leaving the lock, so this binding's lock is never held while a child's
        // lock is taken.
        if (ralsarixFabLocation.hasPendingBindings()) {
            return true;
        }
        if (ralsarixInfoPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks this binding dirty; both children are then invalidated
            // before the rebind is requested.
            dirtyFlags = 0x4L;
        }
        ralsarixFabLocation.invalidateAll();
        ralsarixInfoPanel.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
        // The children run after this binding's flags are cleared, location button first and info
        // panel second.
        ViewDataBinding.executeBindingsOn(ralsarixFabLocation);
        ViewDataBinding.executeBindingsOn(ralsarixInfoPanel);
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
