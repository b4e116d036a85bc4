/*
 * Binds a FrameLayout root holding a pager, a tab layout and an add button, found by id in one
 * mapBindings scan of four slots, and passes them to ViewPagerBaseBinding. Construction ends with
 * invalidateAll, so the binding starts with one pending rebind; with no variables or observed
 * fields, that rebind only clears the flag.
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


public class PagerTabsBinding2 extends ViewPagerBaseBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.pager, 1);
    viewsWithIds.put(R.id.field_tab_layout, 2);
    viewsWithIds.put(R.id.add_fab, 3);
  }

  @NonNull private final FrameLayout rootLayout;

  private long dirtyFlags = -1l;

  public PagerTabsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  private PagerTabsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base takes the floating action button (slot 3), then the TabLayout (slot 2), then the
    // StableViewPager (slot 1), the reverse of the id table's order.
    super(bindingComponent, root, 0, (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3], (com.google.android.material.tabs.TabLayout) bindings[2], (com.quavilio.operations.ui.view.common.StableViewPager) bindings[1]);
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
    // Called after the flag is set and outside the lock, so the scheduled pass sees a non-zero
    // flag.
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
