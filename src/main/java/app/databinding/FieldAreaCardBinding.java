/*
 * Concrete data binding for a card rooted in a CardView that holds area texts and icons, progress
 * and background views, a separator and a completion date. The public constructor maps thirteen
 * id'd views plus the root into a fourteen-slot array, and the private constructor reorders them
 * into the argument order FieldAreaCardBindingBase expects. No variables or observed fields exist,
 * so executeBindings only clears the dirty flag that invalidateAll raised.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class FieldAreaCardBinding extends FieldAreaCardBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 13 follow the order of these puts; slot 0 is the root card.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.left_guideline, 1);
        sViewsWithIds.put(R.id.right_guideline, 2);
        sViewsWithIds.put(R.id.field_icon, 3);
        sViewsWithIds.put(R.id.field_area_title, 4);
        sViewsWithIds.put(R.id.progress_background, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.used_area_icon, 7);
        sViewsWithIds.put(R.id.used_area, 8);
        sViewsWithIds.put(R.id.area_icon, 9);
        sViewsWithIds.put(R.id.area, 10);
        sViewsWithIds.put(R.id.separator, 11);
        sViewsWithIds.put(R.id.flag_icon, 12);
        sViewsWithIds.put(R.id.operation_completed_date, 13);
    }

    private long dirtyFlags = -1L;

    // views
    private final androidx.cardview.widget.CardView rootCard;


    public FieldAreaCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FieldAreaCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order, not slot order: the area text at slot
        // 10 goes first and the used area icon at slot 7 last, so a new view must sit at the
        // matching position in both places.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 marks the whole layout for rebinding; requestRebind then asks the base
                // class to schedule the pending binding.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every variable id, since the layout declares none.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
