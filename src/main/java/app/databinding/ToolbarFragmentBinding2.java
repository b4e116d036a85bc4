/*
 * Binds a ConstraintLayout root holding a toolbar and a fragment container, found by id in one
 * mapBindings scan of three slots, and passes them to ToolbarBaseBinding. After construction one
 * rebind is pending; with no variables it only clears the dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;


public class ToolbarFragmentBinding2 extends ToolbarBaseBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // The ids are put in reverse slot order, which does not matter because the table maps each id
    // to its slot; the toolbar is slot 1 and the fragment container slot 2.
    viewsWithIds.put(R.id.fragment, 2);
    viewsWithIds.put(R.id.toolbar, 1);
  }

  @NonNull private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  private long dirtyFlags = -1l;

  public ToolbarFragmentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  private ToolbarFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.fragment.app.FragmentContainerView) bindings[2], (androidx.appcompat.widget.Toolbar) bindings[1]);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
    // Declares no variables, so every id is reported as not handled and nothing is stored.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
