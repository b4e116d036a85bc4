/*
 * Binds a FrameLayout root that holds a list, a progress bar and an empty-state text, found by id
 * in one mapBindings scan. The private constructor passes them on to RecyclerProgressBaseBinding2
 * and calls invalidateAll, which schedules one rebind; with no variables, that rebind only clears
 * the dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;


public class DatesListBinding extends RecyclerProgressBaseBinding2 {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.dates_list, 1);
    viewsWithIds.put(android.R.id.progress, 2);
    viewsWithIds.put(android.R.id.empty, 3);
  }

  @NonNull private final FrameLayout rootLayout;

  /**
   * Starts at -1 and is set to 1 by invalidateAll in the constructor; any non-zero value makes
   * hasPendingBindings report true until executeBindings resets it to 0.
   */
  private long dirtyFlags = -1l;

  public DatesListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  private DatesListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order is list (slot 1), empty text (slot 3), progress bar (slot 2), which differs from
    // the slot numbers.
    super(bindingComponent, root, 0, (com.quavilio.operations.ui.view.common.AdvancedRecyclerView) bindings[1], (android.widget.TextView) bindings[3], (android.widget.ProgressBar) bindings[2]);
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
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
