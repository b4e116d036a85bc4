/*
 * Binds a row layout whose FrameLayout root holds ten id-tagged views: a ConstraintLayout, text
 * views, a guideline, four images and a plain View. mapBindings fills an eleven-slot array, and
 * the private constructor passes slots 1 to 10 to the superclass in the same order, keeping slot 0
 * as the root. There are no variables or observed fields, so a rebind only moves the pending flag:
 * invalidateAll sets it and schedules a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

/**
 * Binding of list_item_task: a scouting task row with its field shape and state icons.
 */
public class ListItemTaskBinding extends ItemRowBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.subtitle_text, 3);
    sViewsWithIds.put(R.id.guideline, 4);
    sViewsWithIds.put(R.id.shape_icon, 5);
    sViewsWithIds.put(R.id.middle_icon, 6);
    sViewsWithIds.put(R.id.overdue_icon, 7);
    sViewsWithIds.put(R.id.check_icon, 8);
    sViewsWithIds.put(R.id.title, 9);
    sViewsWithIds.put(R.id.loading, 10);
  }

  private final android.widget.FrameLayout boundRoot;

  private long dirtyFlags = -1;

  public ListItemTaskBinding(DataBindingComponent bindingComponent, View root) {
    // There are 11 slots, with the root at 0 and the ten ids from the static block at 1 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ListItemTaskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type the layout uses for that id, otherwise construction fails
    // with a ClassCastException.
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (androidx.constraintlayout.widget.Guideline) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[8], (android.widget.TextView) bindings[9], (android.view.View) bindings[10]);
    this.boundRoot = (android.widget.FrameLayout) bindings[0];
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
