/*
 * Finds the views of the main activity layout and passes them to MainActivityBaseBinding. Nine
 * slots are mapped: the root drawer plus eight ids from the table. Views the layout does not
 * supply are passed as null. No data is bound, so executeBindings only clears a one-bit dirty flag
 * that invalidateAll sets.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;


import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynorix.cropio.R;
import com.roughike.bottombar.BottomBar;

public class MainActivityBinding extends MainActivityBaseBinding {

    /**
     * No included layouts, so only the ids in the table are mapped.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Slot 0 is the root drawer, which has no entry in this table.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.list_content, 1);
        viewsWithIds.put(R.id.appBarLayout, 2);
        viewsWithIds.put(R.id.toolbar, 3);
        viewsWithIds.put(R.id.page_frame, 4);
        viewsWithIds.put(R.id.fab_map_layers, 5);
        viewsWithIds.put(R.id.fab_new_field, 6);
        viewsWithIds.put(R.id.fab_groups, 7);
        viewsWithIds.put(R.id.bottomBar, 8);
    }

    /**
     * All bits set at first; the constructor's invalidateAll narrows the value to 0x1.
     */
    private long dirtyFlags = -1;

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        // The size, 9, is slot 0 plus the eight ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    /**
     * Slots are passed by position. Slot 0, the root, becomes the drawer; slot 5 (fab_map_layers)
     * becomes fabMapLayers and slot 7 (fab_groups) becomes fabGroups. The content layout, page
     * frame, tinted toolbar and title text get null, so those base fields are null here; slot 4
     * (page_frame) goes to the pageFrameContainer parameter.
     */
    private MainActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[2]
                , (BottomBar) bindings[8]
                , null
                , null
                , (DrawerLayout) bindings[0]
                , (FloatingActionButton) bindings[7]
                , (FloatingActionButton) bindings[5]
                , (FloatingActionButton) bindings[6]
                , (CoordinatorLayout) bindings[1]
                , (FrameLayout) bindings[4]
                , (Toolbar) bindings[3]
                , null
                , null
        );
        // Clears the mapping marker tag on the root drawer.
        this.drawer.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks the binding pending and schedules the first pass.
        invalidateAll();
    }

    /**
     * reset all dirty flags;
     */
    @Override
    protected void executeBindings() {
        // No views hold bound data, so the pass only clears the flag under the lock.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true between any invalidateAll and the next executeBindings.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1;
        }
        // Schedules executeBindings to run later rather than running it now.
        requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared for this layout, so every variable id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so nothing triggers a rebind.
    return false;
  }
}
