/*
 * Binds a map overlay rooted in a RelativeLayout with an NDVI contrast bar and a controls
 * container holding five floating action buttons. mapBindings fills an eight-slot array from the
 * id table, with the root at slot 0 kept as mRoot. Slots 1 to 7 are cast and handed to
 * NdviBarBaseBinding. Because the layout declares no variables, setVariable rejects every id and
 * onFieldChange reports no change.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;


public class MapControlsBinding2 extends NdviBarBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers are not the argument order; the constructor reorders the slots to
        // match the superclass parameters.
        sViewsWithIds.put(R.id.contrast_bar, 1);
        sViewsWithIds.put(R.id.map_controls, 2);
        sViewsWithIds.put(R.id.fab_filter, 3);
        sViewsWithIds.put(R.id.fab_location, 4);
        sViewsWithIds.put(R.id.fab_route, 5);
        sViewsWithIds.put(R.id.fab_map_layers, 6);
        sViewsWithIds.put(R.id.fab_bounds, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mRoot;

    public MapControlsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MapControlsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // After the contrast bar come the buttons with ids fab_bounds (7), fab_filter (3),
        // fab_location (4), fab_map_layers (6) and fab_route (5). The controls container from slot
        // 2 comes last.
        super(bindingComponent, root, 0
            , (com.quavilio.operations.ui.view.map.ContrastNdviBar) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        // Clears the root tag that mapBindings used, before setRootTag links this binding to root.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * All bits are set at first. invalidateAll then leaves 0x1, so a rebind is pending until
     * executeBindings zeroes it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released; it asks the library to schedule executeBindings.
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
