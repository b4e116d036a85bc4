/*
 * Binds an edit form layout: a container with id fields, popups for date_input and time_input,
 * pickers for type_picker and item_picker, a numeric fact_edit field and a floating action button.
 * The public constructor maps the inflated layout into an eight-slot array by view id. The private
 * one casts each slot and hands the views to MtfmiMixItemEditBinding in that class's argument
 * order. The layout has no binding variables, so the bind cycle only sets and clears one dirty
 * flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.scout.report.customfield.editable.types.SimplePopupCustomFieldView;
import com.quavilio.operations.ui.view.scout.report.customfield.editable.types.SingleChoiceCustomFieldView;
import com.quavilio.operations.ui.view.scout.report.customfield.editable.types.primitive.FloatCustomFieldView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynorix.cropio.R;

public class FieldEditBinding extends MtfmiMixItemEditBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the ids start at 1.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags;
    /**
     * The root ConstraintLayout, kept so that its tag can be cleared.
     */
    private final ConstraintLayout rootLayout;

    static {
        FieldEditBinding.viewsWithIds.put(R.id.fields, 1);
        FieldEditBinding.viewsWithIds.put(R.id.date_input, 2);
        FieldEditBinding.viewsWithIds.put(R.id.time_input, 3);
        FieldEditBinding.viewsWithIds.put(R.id.type_picker, 4);
        FieldEditBinding.viewsWithIds.put(R.id.item_picker, 5);
        FieldEditBinding.viewsWithIds.put(R.id.fact_edit, 6);
        FieldEditBinding.viewsWithIds.put(R.id.fab, 7);
    }

    public FieldEditBinding(final DataBindingComponent bindingComponent, final View view) {
        // 8 is the slot count: the root plus the seven ids above. A new id needs a new slot and a
        // larger count.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, FieldEditBinding.includes, FieldEditBinding.viewsWithIds));
    }

    private FieldEditBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Slots are passed out of index order to fit the superclass signature: 2 date_input, 7
        // fab, 6 fact_edit, 1 fields, 5 item_picker, 3 time_input, 4 type_picker. A layout view of
        // another type throws ClassCastException here.
        super(dataBindingComponent, view, 0, (SimplePopupCustomFieldView)array[2], (FloatingActionButton)array[7], (FloatCustomFieldView)array[6], (LinearLayout)array[1], (SingleChoiceCustomFieldView)array[5], (SimplePopupCustomFieldView)array[3], (SingleChoiceCustomFieldView)array[4]);
        // -1L sets every flag bit; invalidateAll below sets it to 1L and schedules the first bind.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout)array[0];
        // Clears the root's plain tag; setRootTag then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    // Clears the dirty flags; there is nothing else to bind.
    @Override
    protected void executeBindings() {
        // Every read and write of dirtyFlags locks on this binding, so a flag set by invalidateAll
        // is never seen half-updated.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    // Reports whether bindings are pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist, so every id is rejected with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
