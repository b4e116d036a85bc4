/*
 * Concrete binding for a tasks layout. mapBindings fills a four-slot array with the root
 * FrameLayout at 0, then content, divider and scroll_view. The three id'd views go up to
 * ScrollContentBinding2, and the root stays here. The layout declares no variables or observables,
 * so binding reduces to a dirty flag: invalidateAll sets it before scheduling a rebind, and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

/**
 * Binding of fragment_tasks: the task list content and its divider.
 */
public class FragmentTasksBinding extends ScrollContentBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 1);
    sViewsWithIds.put(R.id.divider, 2);
    sViewsWithIds.put(R.id.scroll_view, 3);
  }

  private final android.widget.FrameLayout boundRoot;

  private long dirtyFlags = -1;

  public FragmentTasksBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentTasksBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Both content and scroll_view are cast to NestedScrollView, so either id on another view type
    // throws ClassCastException during construction. The slot order must match sViewsWithIds.
    super(bindingComponent, root, 0, (androidx.core.widget.NestedScrollView) bindings[1], (android.view.View) bindings[2], (androidx.core.widget.NestedScrollView) bindings[3]);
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
