/*
 * Binds a header layout whose LinearLayout root holds two images and two text views, with no
 * variables or observed fields. mapBindings fills a five-slot array. Slots 1 to 4 go to the
 * superclass in slot order, and slot 0 becomes the stored root. invalidateAll, hasPendingBindings
 * and executeBindings share one long under the instance lock: it is set to 1 with a rebind
 * requested, read as pending while non-zero, and reset to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

/**
 * Binding of view_left_drawer_header: the user avatar, e-mail and app version.
 */
public class ViewLeftDrawerHeaderBinding extends IconTextFieldBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_avatar, 1);
    sViewsWithIds.put(R.id.tv_email, 2);
    sViewsWithIds.put(R.id.tv_app_version, 3);
    sViewsWithIds.put(R.id.action_icon, 4);
  }

  private final android.widget.LinearLayout boundRoot;

  private long dirtyFlags = -1;

  public ViewLeftDrawerHeaderBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ViewLeftDrawerHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[4]);
    this.boundRoot = (android.widget.LinearLayout) bindings[0];
    // This clears the root's plain view tag, and setRootTag on the next line then attaches this
    // binding to the root.
    this.boundRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Only this binding's own flag is checked, because it has no included layouts whose pending
      // state would also need asking.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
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
