/*
 * Binds a bottom-sheet layout that declares no data variables. The public constructor has
 * ViewDataBinding.mapBindings walk the inflated tree into a 17-slot array, and the private one
 * casts each slot and hands the views to ItemCardBinding. The binding pass has nothing to set, so
 * invalidateAll, executeBindings and hasPendingBindings only share a dirty flag under the instance
 * lock.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.cynorix.cropio.R;

public class FieldBottomSheetBinding extends ItemCardBinding {

    private static final ViewDataBinding.IncludedLayouts includedViews = null;
    /**
     * Maps each view id to its slot in the bindings array, for example handle to 1 and
     * bottom_barrier to 16. Slot 0 is the root, which is found by its layout tag instead of an id.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.handle, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.stars_layout, 3);
        viewsWithIds.put(R.id.star_1, 4);
        viewsWithIds.put(R.id.star_2, 5);
        viewsWithIds.put(R.id.star_3, 6);
        viewsWithIds.put(R.id.shape_preview, 7);
        viewsWithIds.put(R.id.area_title, 8);
        viewsWithIds.put(R.id.area_value, 9);
        viewsWithIds.put(R.id.area_unit, 10);
        viewsWithIds.put(R.id.prod_title, 11);
        viewsWithIds.put(R.id.prod_value, 12);
        viewsWithIds.put(R.id.prod_unit, 13);
        viewsWithIds.put(R.id.new_field_button, 14);
        viewsWithIds.put(R.id.route_button, 15);
        viewsWithIds.put(R.id.bottom_barrier, 16);
    }

    public FieldBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        // 17 slots are the 16 id slots plus the root at 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includedViews, viewsWithIds));
    }
    private FieldBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order, so area_title (slot
        // 8) comes first and the root ConstraintLayout (slot 0) comes fifth. A view of another
        // type fails its cast.
        super(bindingComponent, root, 0
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (Barrier) bindings[16]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (MaterialButton) bindings[14]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (MaterialButton) bindings[15]
            , (ImageView) bindings[7]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[2]
            );
        // Clears the tag that mapBindings read, then records this binding on the root so it can be
        // looked up from the view.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)  {
                return true;
            }
        }
        return false;
    }
    /**
     * Sets the dirty flag, which is declared -1, set to 1 here and reset to 0 by executeBindings,
     * then asks the framework to schedule a binding pass. hasPendingBindings only tests for
     * non-zero.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
    // dirty flag
    private long dirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
