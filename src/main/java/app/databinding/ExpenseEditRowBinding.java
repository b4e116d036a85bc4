/*
 * Binds an expense editing row that has no binding variables. mapBindings walks the inflated row
 * into a 16-slot array, slot 0 being the root ConstraintLayout kept here as rootLayout and slots 1
 * to 15 the views listed in sViewsWithIds; the constructor passes those 15 views to the
 * ProfileFormBinding constructor in that class's parameter order, not in slot order. After
 * construction only mDirtyFlags changes: invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cynorix.cropio.R;

public class ExpenseEditRowBinding extends ProfileFormBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = 0xffffffffffffffffL;

    // view ids mapped to their index in the bindings array
    static {
        // Slots run from 1 to 15 with no gaps, which must agree with the size of 16 given to
        // mapBindings; adding a view needs a new slot and a bigger size.
        sViewsWithIds.put(R.id.type_container, 1);
        sViewsWithIds.put(R.id.type_title, 2);
        sViewsWithIds.put(R.id.type_spinner, 3);
        sViewsWithIds.put(R.id.name_title, 4);
        sViewsWithIds.put(R.id.name_spinner, 5);
        sViewsWithIds.put(R.id.right_guideline, 6);
        sViewsWithIds.put(R.id.rate_container, 7);
        sViewsWithIds.put(R.id.rate_title, 8);
        sViewsWithIds.put(R.id.rate_plan, 9);
        sViewsWithIds.put(R.id.rate_fact, 10);
        sViewsWithIds.put(R.id.amount_container, 11);
        sViewsWithIds.put(R.id.amount_title, 12);
        sViewsWithIds.put(R.id.amount_plan, 13);
        sViewsWithIds.put(R.id.amount_fact, 14);
        sViewsWithIds.put(R.id.icon_delete, 15);
    }

    public ExpenseEditRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ExpenseEditRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the id names alphabetically, from amount_container to
        // type_title; for example rate_plan is slot 9, so bindings[9] is the tenth view argument.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[11]
                , (android.widget.EditText) bindings[14]
                , (android.widget.EditText) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (ConstraintLayout) bindings[7]
                , (android.widget.EditText) bindings[10]
                , (android.widget.EditText) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (ConstraintLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the root's tag removes the layout marker data binding left on it, and
        // setRootTag then records this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
