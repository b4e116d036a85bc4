/*
 * Concrete binding for a threat report form inside a NestedScrollView. mapBindings fills a 34-slot
 * array, with slot 0 as the root and slots 1 to 33 as the ids in the static table, and the private
 * constructor casts each slot and hands it to FragmentReportIssueEditBinding. No variables or
 * observed fields exist, so the bind cycle only sets, reports and clears a dirty flag, and
 * executeBindings writes nothing to the views.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class ThreatFormBinding extends FragmentReportIssueEditBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final NestedScrollView rootLayout;
    /**
     * Only the value 1 is used, meaning a rebind is pending, and 0 means none; the constructor's
     * -1 is replaced at once by invalidateAll.
     */
    private long mDirtyFlags;

    public ThreatFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is one more than the highest id index, 33 for btn_delete, so every listed id has a
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    private ThreatFormBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. The list
        // starts with slot 21 (affected_plants, an EditText) and its title in slot 20, and ends
        // with slot 5 (threat_title). Swapping two same-typed slots such as 13 and 15 still
        // compiles but hands each view to the other's parameter, while a cast to the wrong widget
        // type throws ClassCastException when the binding is built.
        super(bindingComponent, root, 0, (EditText) bindings[21], (TextView) bindings[20], (EditText) bindings[15], (EditText) bindings[19], (TextView) bindings[18], (TextView) bindings[14], (EditText) bindings[13], (TextView) bindings[12], (Button) bindings[33], (Button) bindings[25], (LinearLayout) bindings[26], (TextView) bindings[24], (EditText) bindings[32], (TextView) bindings[31], (TextView) bindings[27], (TextView) bindings[30], (SwitchCompat) bindings[29], (TextView) bindings[28], (Guideline) bindings[1], (Guideline) bindings[2], (EditText) bindings[23], (TextView) bindings[22], (EditText) bindings[17], (TextView) bindings[16], (AppCompatSpinner) bindings[11], (TextView) bindings[10], (FrameLayout) bindings[4], (TextView) bindings[3], (ImageView) bindings[6], (AppCompatSpinner) bindings[9], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[5]);
        this.mDirtyFlags = -1L;

        (this.rootLayout = (NestedScrollView) bindings[0]).setTag((Object) null);
        // Tags the root with this binding so the library can find the binding again from the view.
        this.setRootTag(root);
        // Runs last, after every field is set, because it schedules executeBindings.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Called outside the lock, because the executeBindings it schedules takes the same lock to
        // clear the flag.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write to the views; clearing the flag is what makes
            // hasPendingBindings return false.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        // No included layouts, so every mapped view comes from this layout's own ids.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.guideline_left, 1);
        ThreatFormBinding.sViewsWithIds.put(R.id.guideline_right, 2);
        ThreatFormBinding.sViewsWithIds.put(R.id.photos_title, 3);
        ThreatFormBinding.sViewsWithIds.put(R.id.photos_frame, 4);
        ThreatFormBinding.sViewsWithIds.put(R.id.threat_title, 5);
        ThreatFormBinding.sViewsWithIds.put(R.id.threat_icon, 6);
        ThreatFormBinding.sViewsWithIds.put(R.id.threat_name, 7);
        ThreatFormBinding.sViewsWithIds.put(R.id.threat_level_title, 8);
        ThreatFormBinding.sViewsWithIds.put(R.id.threat_level_spinner, 9);
        ThreatFormBinding.sViewsWithIds.put(R.id.pest_stage_title, 10);
        ThreatFormBinding.sViewsWithIds.put(R.id.pest_stage_spinner, 11);
        ThreatFormBinding.sViewsWithIds.put(R.id.area_title, 12);
        ThreatFormBinding.sViewsWithIds.put(R.id.area, 13);
        ThreatFormBinding.sViewsWithIds.put(R.id.amount_title, 14);
        ThreatFormBinding.sViewsWithIds.put(R.id.amount, 15);
        ThreatFormBinding.sViewsWithIds.put(R.id.number_pests_in_trap_title, 16);
        ThreatFormBinding.sViewsWithIds.put(R.id.number_pests_in_trap, 17);
        ThreatFormBinding.sViewsWithIds.put(R.id.amount_per_100_title, 18);
        ThreatFormBinding.sViewsWithIds.put(R.id.amount_per_100, 19);
        ThreatFormBinding.sViewsWithIds.put(R.id.affected_plants_title, 20);
        ThreatFormBinding.sViewsWithIds.put(R.id.affected_plants, 21);
        ThreatFormBinding.sViewsWithIds.put(R.id.herbicide_efficiency_title, 22);
        ThreatFormBinding.sViewsWithIds.put(R.id.herbicide_efficiency, 23);
        ThreatFormBinding.sViewsWithIds.put(R.id.damaged_parts_title, 24);
        ThreatFormBinding.sViewsWithIds.put(R.id.damaged_part_add_new, 25);
        ThreatFormBinding.sViewsWithIds.put(R.id.damaged_parts_list, 26);
        ThreatFormBinding.sViewsWithIds.put(R.id.economic_threshold_title, 27);
        ThreatFormBinding.sViewsWithIds.put(R.id.exceeded_title, 28);
        ThreatFormBinding.sViewsWithIds.put(R.id.exceeded_switch, 29);
        ThreatFormBinding.sViewsWithIds.put(R.id.exceeded_expl, 30);
        ThreatFormBinding.sViewsWithIds.put(R.id.description_title, 31);
        ThreatFormBinding.sViewsWithIds.put(R.id.description, 32);
        ThreatFormBinding.sViewsWithIds.put(R.id.btn_delete, 33);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so any variable id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change ever marks the binding dirty.
    return false;
  }
}
