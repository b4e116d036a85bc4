/*
 * Binds an operation form with shape, season and date pickers, area and harvest inputs, and their
 * icons, passing each view to FieldOperationBinding. The public constructor maps 27 slots: the
 * root scroll view plus 26 ids. The private constructor hands the 26 id slots to the superclass by
 * position and keeps the root itself. No data is bound, so the rebind cycle only sets and clears a
 * one-bit dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;


import com.quavilio.operations.ui.view.agro.operation.MaterialSpinner;
import com.quavilio.operations.ui.view.agro.operation.SelectableTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.cynorix.cropio.R;

public class OperationFormBinding extends FieldOperationBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Ids are numbered 1 to 26. Slot 0 is the root scroll view, which has no entry here.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.shape_icon, 1);
        viewsWithIds.put(R.id.shape_layout, 2);
        viewsWithIds.put(R.id.shape_spinner, 3);
        viewsWithIds.put(R.id.field_icon, 4);
        viewsWithIds.put(R.id.area_layout, 5);
        viewsWithIds.put(R.id.planned_area_layout, 6);
        viewsWithIds.put(R.id.planned_area, 7);
        viewsWithIds.put(R.id.planned_area_units, 8);
        viewsWithIds.put(R.id.completed_area_layout, 9);
        viewsWithIds.put(R.id.completed_area, 10);
        viewsWithIds.put(R.id.area_hint, 11);
        viewsWithIds.put(R.id.area_units, 12);
        viewsWithIds.put(R.id.harvest_icon, 13);
        viewsWithIds.put(R.id.harvest_layout, 14);
        viewsWithIds.put(R.id.harvested_weight, 15);
        viewsWithIds.put(R.id.harvest_units, 16);
        viewsWithIds.put(R.id.season_icon, 17);
        viewsWithIds.put(R.id.season_spinner, 18);
        viewsWithIds.put(R.id.start_date_icon, 19);
        viewsWithIds.put(R.id.start_date, 20);
        viewsWithIds.put(R.id.planned_start_date_icon, 21);
        viewsWithIds.put(R.id.planned_start_date, 22);
        viewsWithIds.put(R.id.end_date_icon, 23);
        viewsWithIds.put(R.id.end_date, 24);
        viewsWithIds.put(R.id.planned_end_date_icon, 25);
        viewsWithIds.put(R.id.planned_end_date, 26);
    }

    // views
    private final NestedScrollView scrollView;
    /**
     * All bits set until the constructor's invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1;

    public OperationFormBinding(DataBindingComponent bindingComponent, View root) {
        // The size, 27, is the root plus 26 ids. A new id needs both a table entry and a larger
        // count, or its index falls outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, includes, viewsWithIds));
    }

    /**
     * Superclass parameters are filled by position, not by id. For example, slot 11 (area_hint) is
     * the first argument and slot 19 (start_date_icon) the last. The EditText slots 10, 15 and 7
     * and the many ImageView slots share types, so reordering them compiles but binds the wrong
     * view. A view whose type differs from its cast fails with ClassCastException.
     */
    private OperationFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[11]
                , (ConstraintLayout) bindings[5]
                , (TextView) bindings[12]
                , (EditText) bindings[10]
                , (TextInputLayout) bindings[9]
                , (SelectableTextView) bindings[24]
                , (ImageView) bindings[23]
                , (ImageView) bindings[4]
                , (ImageView) bindings[13]
                , (TextInputLayout) bindings[14]
                , (TextView) bindings[16]
                , (EditText) bindings[15]
                , (EditText) bindings[7]
                , (TextInputLayout) bindings[6]
                , (TextView) bindings[8]
                , (SelectableTextView) bindings[26]
                , (ImageView) bindings[25]
                , (SelectableTextView) bindings[22]
                , (ImageView) bindings[21]
                , (ImageView) bindings[17]
                , (MaterialSpinner) bindings[18]
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (MaterialSpinner) bindings[3]
                , (SelectableTextView) bindings[20]
                , (ImageView) bindings[19]
        );
        // Slot 0 is the root; it is kept here because the superclass is given no scroll view.
        this.scrollView = (NestedScrollView) bindings[0];
        // Clears the marker tag used during mapping, leaving the root's tag free.
        this.scrollView.setTag(null);
        // Stores this binding on the root view for later lookup.
        setRootTag(root);
        // Marks the binding pending and schedules the first pass.
        invalidateAll();
    }

    /**
     * reset all dirty flags;
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass has no views to update, so it only clears the flag under the lock.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true until executeBindings clears the flag; the read takes the same lock as
            // the writes.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit represents the single dirty state.
            this.dirtyFlags = 0x1;
        }
        // Schedules the pass instead of running it on the spot.
        requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The form declares no variables, so every variable id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change reports a rebind.
    return false;
  }
}
