/*
 * Binds a card-shaped field list row with no data variables. mapBindings gathers the root CardView
 * and 13 id-matched views into a 14-slot array, and the private constructor casts the id slots and
 * passes them to HeaderBinding in that class's parameter order while keeping the card itself.
 * Rebinding only moves a dirty flag that invalidateAll, executeBindings and hasPendingBindings
 * share under the instance lock.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class FieldListItemBinding extends HeaderBinding {

    private static final ViewDataBinding.IncludedLayouts includedViews = null;
    /**
     * Slots 1 to 13 follow the order of the puts: the two guidelines take 1 and 2, and
     * nav_to_field_info takes 13. Slot 0 stays free for the root, which is found by its tag.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.left_guideline, 1);
        viewsWithIds.put(R.id.right_guideline, 2);
        viewsWithIds.put(R.id.field_shape_icon, 3);
        viewsWithIds.put(R.id.field_name, 4);
        viewsWithIds.put(R.id.crop_icon, 5);
        viewsWithIds.put(R.id.crop_name, 6);
        viewsWithIds.put(R.id.separator, 7);
        viewsWithIds.put(R.id.work_type_icon, 8);
        viewsWithIds.put(R.id.work_type_name, 9);
        viewsWithIds.put(R.id.status_icon, 10);
        viewsWithIds.put(R.id.status, 11);
        viewsWithIds.put(R.id.separator_2, 12);
        viewsWithIds.put(R.id.nav_to_field_info, 13);
    }
    // views
    private final CardView rootLayout;

    public FieldListItemBinding(DataBindingComponent bindingComponent, View root) {
        // 14 is the 13 id slots plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedViews, viewsWithIds));
    }
    private FieldListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the layout's view type, or construction throws ClassCastException.
        // The two separators arrive as plain View, so any view type is accepted in those slots.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (ImageView) bindings[3]
            , (Guideline) bindings[1]
            , (TextView) bindings[13]
            , (Guideline) bindings[2]
            , (View) bindings[7]
            , (View) bindings[12]
            , (TextView) bindings[11]
            , (ImageView) bindings[10]
            , (ImageView) bindings[8]
            , (TextView) bindings[9]
            );
        this.rootLayout = (CardView) bindings[0];
        // The root's layout tag is cleared only after mapBindings has read it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a pass just marks the binding clean.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that invalidateAll uses to write it, so a check
            // from another thread sees the latest value.
            if (dirtyFlags != 0)  {
                return true;
            }
        }
        return false;
    }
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
