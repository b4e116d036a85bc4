/*
 * Concrete binding for an implement card whose root is a CardView. mapBindings locates the root
 * plus eleven views by id into a twelve-slot array, and the private constructor forwards all
 * twelve to ImplementCardBaseBinding. There are no variables or observable fields, so binding work
 * reduces to setting and clearing a single dirty bit.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class ImplementCardBinding extends ImplementCardBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    private long dirtyFlags = -1;

    static {
        INCLUDES = null;
        // Slot numbers 1 to 11 follow the order of the ids here and do not depend on the order the
        // base constructor expects.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.name, 1);
        VIEW_IDS.put(R.id.date, 2);
        VIEW_IDS.put(R.id.driver_title, 3);
        VIEW_IDS.put(R.id.driver, 4);
        VIEW_IDS.put(R.id.status, 5);
        VIEW_IDS.put(R.id.implement, 6);
        VIEW_IDS.put(R.id.machine_icon, 7);
        VIEW_IDS.put(R.id.implements_title, 8);
        VIEW_IDS.put(R.id.width_flow, 9);
        VIEW_IDS.put(R.id.width_title, 10);
        VIEW_IDS.put(R.id.width_value, 11);
    }

    public ImplementCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEW_IDS));
    }

    private ImplementCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // slot 2 (R.id.date) is passed second and slot 1 (R.id.name) eighth. Eight of the
        // arguments are TextViews, so a wrong index would still cast and bind the wrong text.
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (ConstraintLayout) bindings[6]
                , (TextView) bindings[8]
                , (ImageView) bindings[7]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
                , (Flow) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
        );
        // card receives the only CardView passed, slot 0. Clearing its tag after mapping leaves
        // the tag free for other use.
        card.setTag(null);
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
