/*
 * Builds the binding for an operation details form whose root is a nested scroll view. Five text
 * input layouts each wrap an EditText held in the next slot, which together with the root gives
 * eleven slots. The private constructor passes each pair to EditTextFormBinding, EditText first.
 * Dirty flags under this object's lock track pending rebinds, and executeBindings only clears
 * them.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;


public class OperationDetailsBinding extends EditTextFormBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids come in layout and field pairs: the odd slot holds the input layout and the even
        // slot after it holds its EditText, for example slots 9 and 10 for the description.
        sViewsWithIds.put(R.id.operation_number_layout, 1);
        sViewsWithIds.put(R.id.operation_number, 2);
        sViewsWithIds.put(R.id.operation_name_layout, 3);
        sViewsWithIds.put(R.id.operation_name, 4);
        sViewsWithIds.put(R.id.operation_external_id_layout, 5);
        sViewsWithIds.put(R.id.operation_external_id, 6);
        sViewsWithIds.put(R.id.operation_additional_info_layout, 7);
        sViewsWithIds.put(R.id.operation_additional_info, 8);
        sViewsWithIds.put(R.id.operation_description_layout, 9);
        sViewsWithIds.put(R.id.operation_description, 10);
    }
    // views
    private final NestedScrollView scrollView;

    public OperationDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private OperationDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Pairs go in as additional info, description, external id, name and number, so
        // bindings[8] and then bindings[7] come first.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[8]
                , (com.google.android.material.textfield.TextInputLayout) bindings[7]
                , (android.widget.EditText) bindings[10]
                , (com.google.android.material.textfield.TextInputLayout) bindings[9]
                , (android.widget.EditText) bindings[6]
                , (com.google.android.material.textfield.TextInputLayout) bindings[5]
                , (android.widget.EditText) bindings[4]
                , (com.google.android.material.textfield.TextInputLayout) bindings[3]
                , (android.widget.EditText) bindings[2]
                , (com.google.android.material.textfield.TextInputLayout) bindings[1]
        );
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // The scroll view is the root, so this clears the root's layout tag before setRootTag
        // stores this binding on it.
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
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout has no variables, so every id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
