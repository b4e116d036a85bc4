/*
 * Finds the views of the agro operation item layout and hands them to
 * AgroOperationItemBaseBinding. A static table maps each view's resource id to a slot number. The
 * public constructor asks mapBindings to fill an array of that many slots. The private constructor
 * casts each slot to the type the base constructor expects, then tags the root and marks the
 * binding dirty. No data is bound to any view, so the rebind cycle only moves a one-bit dirty flag
 * between set and clear.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;


import com.cynorix.cropio.R;

public class AgroOperationItemBinding extends AgroOperationItemBaseBinding {

    /**
     * This layout includes no other layouts, so mapBindings gets null here and maps views only by
     * id.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Resource id to slot index; slot 0 is kept for the root view, which is why the numbering
     * starts at 1.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.left_guideline, 1);
        viewsWithIds.put(R.id.right_guideline, 2);
        viewsWithIds.put(R.id.automatic_indicator, 3);
        viewsWithIds.put(R.id.task_icon, 4);
        viewsWithIds.put(R.id.field_name, 5);
        viewsWithIds.put(R.id.crop_icon, 6);
        viewsWithIds.put(R.id.crop_name, 7);
        viewsWithIds.put(R.id.author_name, 8);
        viewsWithIds.put(R.id.dates_text, 9);
        viewsWithIds.put(R.id.description_text, 10);
        viewsWithIds.put(R.id.agro_operation, 11);
        viewsWithIds.put(R.id.ao_left_guideline, 12);
        viewsWithIds.put(R.id.ao_right_guideline, 13);
        viewsWithIds.put(R.id.ao_delimiter_top, 14);
        viewsWithIds.put(R.id.ao_delimiter_bottom, 15);
        viewsWithIds.put(R.id.ao_status_icon, 16);
        viewsWithIds.put(R.id.ao_type, 17);
        viewsWithIds.put(R.id.ao_start_end_date, 18);
        viewsWithIds.put(R.id.ao_applications, 19);
        viewsWithIds.put(R.id.ao_flow, 20);
        viewsWithIds.put(R.id.content_group, 21);
        viewsWithIds.put(R.id.data_placeholder, 22);
        viewsWithIds.put(R.id.cancel_button, 23);
        viewsWithIds.put(R.id.create_button, 24);
    }

    /**
     * Starts at -1, with every bit set, so the binding counts as pending from the start; the
     * constructor's invalidateAll then narrows the value to 0x1.
     */
    private long dirtyFlags = -1;

    public AgroOperationItemBinding(DataBindingComponent bindingComponent, View root) {
        // The size, 25, is slot 0 plus the 24 ids in the table. An id added to the table without
        // raising this count would get an index past the end of the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, includes, viewsWithIds));
    }

    /**
     * Casts slots to parameters by position. For example, slot 11 (agro_operation) becomes
     * agroOperation and slot 0, the root, becomes rootLayout. If the view at an id has a different
     * type than its cast, construction fails with a ClassCastException.
     */
    private AgroOperationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[11]
                , (TextView) bindings[19]
                , (View) bindings[15]
                , (View) bindings[14]
                , (Flow) bindings[20]
                , (Guideline) bindings[12]
                , (Guideline) bindings[13]
                , (TextView) bindings[18]
                , (ImageView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (Button) bindings[23]
                , (Group) bindings[21]
                , (Button) bindings[24]
                , (ImageView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[22]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (Guideline) bindings[1]
                , (Guideline) bindings[2]
                , (ImageView) bindings[4]
        );
        // Clears the marker tag that the root layout carried for mapping, leaving the view's tag
        // free once the views are found.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // Leaves the binding pending and schedules a rebind, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    /**
     * reset all dirty flags;
     */
    @Override
    protected void executeBindings() {
        // No view is bound to data, so executing the bindings only clears the flags. The lock
        // keeps this write from interleaving with invalidateAll on another thread.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction, or from any invalidateAll, until the next
        // executeBindings; the read takes the same lock as the writes.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there is only one dirty state to track.
            this.dirtyFlags = 0x1;
        }
        // Requests a rebind instead of running executeBindings now.
        requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so every variable id is rejected with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is registered (the field count is 0), so no change is ever reported as
    // needing a rebind.
    return false;
  }
}
