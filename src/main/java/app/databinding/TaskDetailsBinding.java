/*
 * Binds a task details form rooted in a NestedScrollView. It holds a toolbar and its wrapper, date
 * and description texts, season and additional-info containers, and template and custom-field
 * rows. It also holds status and field-condition chip groups, a yield switch and a list.
 * mapBindings fills a 29-slot array from the id table, with the root at slot 0, and the private
 * constructor casts every slot and hands it to FragmentReportPropertiesEditBinding. No variables
 * are declared, so setVariable rejects every id and executeBindings only clears mDirtyFlags.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;


public class TaskDetailsBinding extends FragmentReportPropertiesEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar_wrapper, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.task_dates, 3);
        sViewsWithIds.put(R.id.task_description, 4);
        sViewsWithIds.put(R.id.fragment_season, 5);
        sViewsWithIds.put(R.id.template_item, 6);
        sViewsWithIds.put(R.id.template_icon, 7);
        sViewsWithIds.put(R.id.template_title, 8);
        sViewsWithIds.put(R.id.template_subtitle, 9);
        sViewsWithIds.put(R.id.custom_fields_item, 10);
        sViewsWithIds.put(R.id.custom_fields_icon, 11);
        sViewsWithIds.put(R.id.custom_fields_title, 12);
        sViewsWithIds.put(R.id.custom_fields_subtitle, 13);
        sViewsWithIds.put(R.id.task_status_text, 14);
        sViewsWithIds.put(R.id.task_status_group, 15);
        // The three status chips take slots 16 to 18, right after their group at slot 15.
        sViewsWithIds.put(R.id.chip_task_planned, 16);
        sViewsWithIds.put(R.id.chip_task_completed, 17);
        sViewsWithIds.put(R.id.chip_task_cancelled, 18);
        sViewsWithIds.put(R.id.field_condition_text, 19);
        sViewsWithIds.put(R.id.field_condition_group, 20);
        // The five condition chips take slots 21 to 25, right after their group at slot 20.
        sViewsWithIds.put(R.id.chip_undefined, 21);
        sViewsWithIds.put(R.id.chip_bad, 22);
        sViewsWithIds.put(R.id.chip_satisfactory, 23);
        sViewsWithIds.put(R.id.chip_good, 24);
        sViewsWithIds.put(R.id.chip_excellent, 25);
        sViewsWithIds.put(R.id.yield_decreasing_switch, 26);
        sViewsWithIds.put(R.id.fragment_additional_info, 27);
        sViewsWithIds.put(R.id.list, 28);
    }

    public TaskDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size must stay one above the highest slot in sViewsWithIds; a smaller size
        // would leave no room for that slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private TaskDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. The eight chips come
        // first: bad 22, excellent 25, good 24, satisfactory 23, cancelled 18, completed 17,
        // planned 16, undefined 21. The root from slot 0 follows, and the list ends with the
        // toolbar (2), the wrapper (1) and the switch (26).
        super(bindingComponent, root, 0
            , (com.google.android.material.chip.Chip) bindings[22]
            , (com.google.android.material.chip.Chip) bindings[25]
            , (com.google.android.material.chip.Chip) bindings[24]
            , (com.google.android.material.chip.Chip) bindings[23]
            , (com.google.android.material.chip.Chip) bindings[18]
            , (com.google.android.material.chip.Chip) bindings[17]
            , (com.google.android.material.chip.Chip) bindings[16]
            , (com.google.android.material.chip.Chip) bindings[21]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.chip.ChipGroup) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.chip.ChipGroup) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.Switch) bindings[26]
            );
        // Clears the tag on scrollView that mapBindings read, before setRootTag links this binding
        // to root.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Every bit is set at first. The constructor's invalidateAll leaves 0x1, which executeBindings
     * clears under the same lock.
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
