/*
 * Binds a TextInputLayout root and the edit text inside it to TextInputBaseBinding. The public
 * constructor has mapBindings collect two views. The private constructor passes the edit text in
 * slot 1 and the layout in slot 0. There are no variables, so mDirtyFlags only marks the first
 * pending rebind.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class TextInputBinding extends TextInputBaseBinding {
  
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();
  
  static {
    // The root TextInputLayout in slot 0 is found by its layout tag, so only the edit text is
    // listed here.
    VIEW_IDS.put(R.id.edit_text, 1);
  }

  public TextInputBinding(DataBindingComponent bindingComponent, View root) {
    // 2 is the array length: the root and the edit text.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
  }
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
        // Any non-zero value makes hasPendingBindings report true until executeBindings clears it.
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  /**
   * Declared below the methods, but its -1 initializer still runs right after the super call,
   * before the constructor body calls invalidateAll and sets it to 1.
   */
  private  long mDirtyFlags = -1L;
  private TextInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, doubles as the textInputLayout field.
    super(bindingComponent, root, 0
        , (com.google.android.material.textfield.TextInputEditText) bindings[1]
        , (com.google.android.material.textfield.TextInputLayout) bindings[0]
        );
    // Clears the tag used to find the root.
    this.textInputLayout.setTag(null);
    setRootTag(root);
    // Schedules the first rebind after the fields are set.
    invalidateAll();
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
