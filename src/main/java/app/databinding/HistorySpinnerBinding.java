/*
 * Binds a layout that pairs a spinner with a history content frame under a root LinearLayout, with
 * no variables. mapBindings fills three slots: the root in 0 and the two listed ids in 1 and 2.
 * The private constructor gives the frame and the spinner to SpinnerBaseBinding, frame first. The
 * only pending state is dirtyFlags, which invalidateAll sets and executeBindings clears without
 * binding anything else.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class HistorySpinnerBinding extends SpinnerBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    viewIds.put(R.id.spinner, 1);
    viewIds.put(R.id.history_content, 2);
  }

  // views
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public HistorySpinnerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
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
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  private HistorySpinnerBinding(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    // Slot 2, history_content, is passed before slot 1, spinner, because the base constructor's
    // first view parameter takes the FrameLayout.
    super(_bindingComponent, _root, 0
        , (FrameLayout) _bindings[2]
        , (AppCompatSpinner) _bindings[1]
        );
    this.rootLayout = (LinearLayout) _bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(_root);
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
