/*
 * Concrete binding for a scrollable form of six numeric fields: row spacing, plant spacing, depth,
 * speed, water rate plan and water rate fact. Each field is made of an input layout, an edit text,
 * a units label and a constraint Group. mapBindings fills 25 slots: the NestedScrollView root at 0
 * and 24 id-mapped views, four per field. The private constructor reorders those slots into
 * FormBinding's parameter order. There are no variables or observed fields, so a rebind only
 * clears the dirty bit.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.cynorix.cropio.R;

public class SpacingFormBinding extends FormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    private long dirtyFlags = -1;

    @NonNull
    private final NestedScrollView scrollView;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Ids 1 to 18 run field by field as layout, input, units. The six Groups follow at 19 to
        // 24 in the same field order.
        VIEW_IDS.put(R.id.row_spacing_layout, 1);
        VIEW_IDS.put(R.id.row_spacing, 2);
        VIEW_IDS.put(R.id.row_spacing_units, 3);
        VIEW_IDS.put(R.id.plant_spacing_layout, 4);
        VIEW_IDS.put(R.id.plant_spacing, 5);
        VIEW_IDS.put(R.id.plant_spacing_units, 6);
        VIEW_IDS.put(R.id.depth_layout, 7);
        VIEW_IDS.put(R.id.depth, 8);
        VIEW_IDS.put(R.id.depth_units, 9);
        VIEW_IDS.put(R.id.speed_layout, 10);
        VIEW_IDS.put(R.id.speed, 11);
        VIEW_IDS.put(R.id.speed_units, 12);
        VIEW_IDS.put(R.id.water_rate_plan_layout, 13);
        VIEW_IDS.put(R.id.water_rate_plan, 14);
        VIEW_IDS.put(R.id.water_rate_plan_units, 15);
        VIEW_IDS.put(R.id.water_rate_fact_layout, 16);
        VIEW_IDS.put(R.id.water_rate_fact, 17);
        VIEW_IDS.put(R.id.water_rate_fact_units, 18);
        VIEW_IDS.put(R.id.row_spacing_group, 19);
        VIEW_IDS.put(R.id.plant_spacing_group, 20);
        VIEW_IDS.put(R.id.depth_group, 21);
        VIEW_IDS.put(R.id.speed_group, 22);
        VIEW_IDS.put(R.id.water_rate_plan_group, 23);
        VIEW_IDS.put(R.id.water_rate_fact_group, 24);
    }

    public SpacingFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is one root slot plus the 24 ids listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, INCLUDES, VIEW_IDS));
    }

    private SpacingFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fields are passed in the order depth, plant spacing, row spacing, speed, water rate
        // fact, water rate plan, each as input, Group, layout, units. So depth takes slots 8, 21,
        // 7, 9 and row spacing takes 2, 19, 1, 3. A misplaced index between two slots of the same
        // type still runs and binds the wrong view.
        super(bindingComponent, root, 0
                , (EditText) bindings[8]
                , (Group) bindings[21]
                , (TextInputLayout) bindings[7]
                , (TextView) bindings[9]
                , (EditText) bindings[5]
                , (Group) bindings[20]
                , (TextInputLayout) bindings[4]
                , (TextView) bindings[6]
                , (EditText) bindings[2]
                , (Group) bindings[19]
                , (TextInputLayout) bindings[1]
                , (TextView) bindings[3]
                , (EditText) bindings[11]
                , (Group) bindings[22]
                , (TextInputLayout) bindings[10]
                , (TextView) bindings[12]
                , (EditText) bindings[17]
                , (Group) bindings[24]
                , (TextInputLayout) bindings[16]
                , (TextView) bindings[18]
                , (EditText) bindings[14]
                , (Group) bindings[23]
                , (TextInputLayout) bindings[13]
                , (TextView) bindings[15]
        );
        // Slot 0, the root, stays private. The base receives only the 24 id-mapped views as
        // arguments.
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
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
