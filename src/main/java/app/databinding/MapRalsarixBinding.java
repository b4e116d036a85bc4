/*
 * Concrete binding for a map screen that nests two included layouts, merge_ralsarix_fab_location
 * and merge_ralsarix_info_panel, each with its own binding. mapBindings fills nine slots using the
 * include table and the id table. The private constructor passes the views and the first nested
 * binding to ActionBarBinding and keeps the info panel binding itself. executeBindings,
 * hasPendingBindings and invalidateAll each forward to both nested bindings.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynorix.cropio.R;


public class MapRalsarixBinding extends ActionBarBinding {

    private static final IncludedLayouts sIncludes     = new IncludedLayouts(9);

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Both includes sit inside slot 0, the root, and their bindings go to slots 1 and 2 in the
        // same order as the layout names; the R.layout ids let mapBindings build each binding.
        sIncludes.setIncludes(0, new String[]{"merge_ralsarix_fab_location", "merge_ralsarix_info_panel"},
            new int[]{1, 2}, new int[]{R.layout.merge_ralsarix_fab_location,
                R.layout.merge_ralsarix_info_panel});
        // Plain views take slots 3 to 8, so the root, the two includes and these six views make
        // the nine slots passed to mapBindings.
        sViewsWithIds.put(R.id.mapbox_map_fragment, 3);
        sViewsWithIds.put(R.id.target, 4);
        sViewsWithIds.put(R.id.drag_hint, 5);
        sViewsWithIds.put(R.id.drag_hint_button, 6);
        sViewsWithIds.put(R.id.fab_secondary, 7);
        sViewsWithIds.put(R.id.fab_primary, 8);
    }
    /**
     * Starts all-dirty, and any non-zero value counts as pending.
     */
    private          long          mDirtyFlags   = -1L;

    private final    RalsarixInfoPanelBinding infoPanelBinding;

    public MapRalsarixBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,  mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MapRalsarixBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (RalsarixFabLocationBinding) bindings[1]
            , (FloatingActionButton) bindings[8]
            , (FloatingActionButton) bindings[7]
            , (RelativeLayout) bindings[0]
            , (FrameLayout) bindings[3]
            , (ImageView) bindings[4]
            );
        // setContainedBinding makes each nested binding report to this one as its parent. The info
        // panel must be assigned and linked before invalidateAll, because invalidateAll calls into
        // it.
        this.setContainedBinding(this.actionStrip);
        this.controls.setTag(null);
        this.infoPanelBinding = (RalsarixInfoPanelBinding) bindings[2];
        this.setContainedBinding(this.infoPanelBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Nested bindings run after this binding's flags are cleared, so their pending work lands
        // in the same pass.
        executeBindingsOn(this.actionStrip);
        executeBindingsOn(this.infoPanelBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding counts as pending for the whole screen.
        if (this.actionStrip.hasPendingBindings()) {
            return true;
        }
        if (this.infoPanelBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        // Because each child is contained, its own rebind request goes up to this binding, so one
        // scheduled pass covers all three.
        this.actionStrip.invalidateAll();
        this.infoPanelBinding.invalidateAll();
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
