/*
 * Builds the binding for an operation result form rooted in a nested scroll view. The form has
 * photos, a description, data inputs, a result block with title, text and units, and a delete
 * button. mapBindings fills twelve slots by id, with slot 0 as the root, and the private
 * constructor casts them for InputFormBinding. Dirty flags under this object's lock mark pending
 * rebinds; with no variables, executeBindings only clears them.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;


public class OperationResultBinding extends InputFormBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Declared before the static block and set to all bits, so hasPendingBindings answers true
     * until the first executeBindings.
     */
    private long dirtyFlags = -1;
    private final NestedScrollView scrollView;

    static {
        sViewsWithIds.put(R.id.photos_title, 1);
        sViewsWithIds.put(R.id.photos_frame, 2);
        sViewsWithIds.put(R.id.description_title, 3);
        // The description at slot 4 is cast to EditText below, so the layout must use an editable
        // view there.
        sViewsWithIds.put(R.id.description, 4);
        sViewsWithIds.put(R.id.data_title, 5);
        sViewsWithIds.put(R.id.inputs_layout, 6);
        sViewsWithIds.put(R.id.result_layout, 7);
        sViewsWithIds.put(R.id.result_title, 8);
        sViewsWithIds.put(R.id.result_text, 9);
        sViewsWithIds.put(R.id.result_units, 10);
        sViewsWithIds.put(R.id.button_delete, 11);
    }


    public OperationResultBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private OperationResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The delete button at slot 11 comes first, then slots 5, 4, 3, 6, 2, 1, 7, 9, 8 and 10.
        // Each cast must fit the layout's view class at that slot.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[11]
                , (android.widget.TextView) bindings[5]
                , (android.widget.EditText) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[10]
        );
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root scroll view's layout tag before setRootTag records this binding on it.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pending rebind before requestRebind schedules
            // executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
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
