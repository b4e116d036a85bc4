/*
 * Binds a FrameLayout root holding a NestedScrollView, a list and an empty-state view, then passes
 * them to RecyclerScrollBaseBinding and schedules a first rebind. With no variables, rebinding
 * only clears the dirty flag.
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


public class ShapesListBinding extends RecyclerScrollBaseBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // The table has no entry for slot 1; mapBindings fills that slot from the view's own binding
    // tag in the layout, which is why a second setTag(null) follows in the constructor.
    viewsWithIds.put(R.id.field_shapes_fragment_list_view, 2);
    viewsWithIds.put(android.R.id.empty, 3);
  }

  @NonNull private final FrameLayout rootLayout;

  private long dirtyFlags = -1l;

  public ShapesListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  private ShapesListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The empty view (slot 3) is cast to NestedScrollView, so the layout must declare
    // android.R.id.empty as one; the order is empty view, list, then scroll view.
    super(bindingComponent, root, 0, (androidx.core.widget.NestedScrollView) bindings[3], (com.quavilio.operations.ui.view.common.AdvancedRecyclerView) bindings[2], (androidx.core.widget.NestedScrollView) bindings[1]);
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.scrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0x0L;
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
