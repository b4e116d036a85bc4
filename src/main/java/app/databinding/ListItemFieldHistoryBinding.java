/*
 * Connects an inflated row layout to a binding object that has no layout variables and no observed
 * fields. The public constructor runs mapBindings to collect the root and five id-tagged views
 * into a six-slot array. The private constructor hands slots 1 to 5 to the superclass and keeps
 * slot 0 as the root. invalidateAll sets a pending bit and asks for a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

/**
 * Binding of list_item_field_history: one availability period of a field.
 */
public class ListItemFieldHistoryBinding extends CropDetailsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each index is the array slot that mapBindings fills for that view id, and the private
    // constructor reads the same indices, so the two must change together.
    sViewsWithIds.put(R.id.availability, 1);
    sViewsWithIds.put(R.id.time_period, 2);
    sViewsWithIds.put(R.id.icon_hidden, 3);
    sViewsWithIds.put(R.id.hidden, 4);
    sViewsWithIds.put(R.id.reason, 5);
  }

  private final androidx.constraintlayout.widget.ConstraintLayout boundRoot;

  /**
   * Any non-zero value counts as pending, and the constructor's invalidateAll call replaces this
   * with 1.
   */
  private long dirtyFlags = -1;

  public ListItemFieldHistoryBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ListItemFieldHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5]);
    this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
