/*
 * Concrete binding for a plant-part row: a LinearLayout root with three TextViews found by id.
 * mapBindings yields four slots, and the private constructor passes slots 1 to 3 to SummaryBinding
 * in id order while keeping the root privately. With no variables or observed fields, each rebind
 * only resets the dirty bit.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class PlantPartBinding extends SummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    private long dirtyFlags = -1;

    @NonNull
    private final LinearLayout root;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // The slots are plant_part at 1, progress at 2 and spread at 3. Slot 0 is reserved for the
        // root, which is why the count below is 4.
        VIEW_IDS.put(R.id.plant_part, 1);
        VIEW_IDS.put(R.id.progress, 2);
        VIEW_IDS.put(R.id.spread, 3);
    }

    public PlantPartBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private PlantPartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.root = (LinearLayout) bindings[0];
        // invalidateAll comes last, so the rebind it requests is scheduled only after every field
        // has been set.
        this.root.setTag(null);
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
