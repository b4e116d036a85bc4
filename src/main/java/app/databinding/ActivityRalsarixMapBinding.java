/*
 * Resolves the map layout's views in one pass and keeps only the dirty state that the binding
 * framework polls, because the layout has no variables or expressions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

/**
 * Binding of activity_ralsarix_map: a toolbar over the measurement fragment frame.
 */
public class ActivityRalsarixMapBinding extends ActivityPlanmeterMapBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root, so the toolbar takes slot 1 and mapBindings needs two slots.
    sViewsWithIds.put(R.id.toolbar, 1);
  }

  private final android.widget.LinearLayout boundRoot;

  /**
   * Starts with all bits set until the constructor's invalidateAll sets it to 1.
   */
  private long dirtyFlags = -1;

  public ActivityRalsarixMapBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ActivityRalsarixMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.appcompat.widget.Toolbar) bindings[1]);
    this.boundRoot = (android.widget.LinearLayout) bindings[0];
    this.boundRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value counts as pending, and executeBindings resets it to 0 with nothing else
      // to do.
      dirtyFlags = 1L;
    }
    requestRebind();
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
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable id is accepted, since the layout declares none.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
