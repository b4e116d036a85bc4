/*
 * Binds a ConstraintLayout root that includes a search bar layout and holds an empty-state text
 * and a progress bar. The search bar is a nested binding, so each pass here is mirrored on it:
 * invalidateAll invalidates it, hasPendingBindings asks it and executeBindings runs it. This
 * binding itself has no variables, so its own flag only records that a pass is due.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;


public class SearchListBinding3 extends ContentProgressBaseBinding {

  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray viewsWithIds;
  static {
    includes = new ViewDataBinding.IncludedLayouts(4);
    // The include sits inside the root (slot 0) and lands in slot 1 of the four-slot bindings
    // array; the empty text and progress bar take slots 2 and 3.
    includes.setIncludes(0, 
      new String[] {"include_search_bar"},
      new int[] {1},
      new int[] {R.layout.include_search_bar});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(android.R.id.empty, 2);
    viewsWithIds.put(android.R.id.progress, 3);
  }

  private final ConstraintBaseBinding searchBar;

  private long dirtyFlags = -1l;

  public SearchListBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  private SearchListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.ProgressBar) bindings[3]);
    this.content.setTag(null);
    this.searchBar = (app.databinding.ConstraintBaseBinding) bindings[1];
    // Registers the included binding as a child, so its rebind requests are routed through this
    // binding.
    setContainedBinding(this.searchBar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0x0l;
    }
    executeBindingsOn(searchBar);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (searchBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      this.dirtyFlags = 0x1l;
    }
    searchBar.invalidateAll();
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
