/*
 * Binds a page layout of a toolbar, a page frame and a done floating action button under a root
 * RelativeLayout, with no variables. mapBindings fills four slots: the root in 0 and the three
 * listed ids in 1 to 3. The private constructor passes these to FabToolbarBaseBinding in reverse
 * slot order, button first. dirtyFlags is the only pending state; invalidateAll sets it to 1 and
 * requests a rebind, and executeBindings sets it to 0.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynorix.cropio.R;

public class PageBinding extends FabToolbarBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    viewIds.put(R.id.toolbar, 1);
    viewIds.put(R.id.page_frame, 2);
    viewIds.put(R.id.fab_done, 3);
  }

  // views
  private final RelativeLayout rootLayout;

  private long dirtyFlags = -1L;

  public PageBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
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
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  private PageBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    super(_bindingComponent, _root, 0
        , (FloatingActionButton) _bindings[3]
        , (FrameLayout) _bindings[2]
        , (Toolbar) _bindings[1]
        );
    this.rootLayout = (RelativeLayout) _bindings[0];
    // This clears the root's tag after mapBindings has read it. setRootTag then links the root
    // view to this binding.
    this.rootLayout.setTag(null);
    setRootTag(_root);
    invalidateAll();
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
