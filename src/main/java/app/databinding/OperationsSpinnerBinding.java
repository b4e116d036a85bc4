/*
 * Binds a LinearLayout root holding a spinner and an operations_content FrameLayout, found by id
 * in one mapBindings scan of three slots. The private constructor hands both views to
 * SpinnerBinding, which keeps the spinner as a public field, then schedules a first rebind. With
 * no variables, every rebind only resets the dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;


public class OperationsSpinnerBinding extends SpinnerBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.spinner, 1);
    viewsWithIds.put(R.id.operations_content, 2);
  }

  @NonNull private final android.widget.LinearLayout spinnerRoot;

  private long dirtyFlags = -1l;

  public OperationsSpinnerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  private OperationsSpinnerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order must follow SpinnerBinding: the FrameLayout (slot 2) first, then the spinner (slot
    // 1).
    super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[2], (androidx.appcompat.widget.AppCompatSpinner) bindings[1]);
    this.spinnerRoot = (android.widget.LinearLayout) bindings[0];
    // Clears the plain tag that mapBindings used to find the root; setRootTag then stores this
    // binding on the root under its own key so DataBindingUtil.getBinding can return it.
    this.spinnerRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0x0l;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      this.dirtyFlags = 0x1l;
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
