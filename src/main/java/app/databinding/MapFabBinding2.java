/*
 * Binds a RelativeLayout holding a FrameLayout and three FloatingActionButtons (report, location
 * and bounds) to FabGroupBinding. The 5-slot array from mapBindings is read in reverse id order,
 * so the bounds button (slot 4) is the first argument and the frame (slot 1) the last. The root is
 * kept here, tagged with this binding and invalidated; each binding pass only resets the dirty
 * flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynorix.cropio.R;

public class MapFabBinding2 extends FabGroupBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapbox_map_fragment, 1);
        sViewsWithIds.put(R.id.fab_report, 2);
        sViewsWithIds.put(R.id.fab_location, 3);
        sViewsWithIds.put(R.id.fab_bounds, 4);
    }

    private long dirtyFlags = -1;
    /**
     * Holds slot 0; FabGroupBinding's constructor is given only the four mapped views.
     */
    private final RelativeLayout rootLayout;

    public MapFabBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MapFabBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[4]
            , (FloatingActionButton) bindings[3]
            , (FloatingActionButton) bindings[2]
            , (FrameLayout) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    /**
     * Reports true from construction until the first executeBindings, since dirtyFlags starts at
     * -1 and invalidateAll sets it to 1.
     */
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

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  /**
   * No observable fields are registered (the local field count is 0), so there is nothing to react
   * to.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
