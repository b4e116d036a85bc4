/*
 * Binds a drawer layout whose root LinearLayout holds a header include and a navigation include,
 * with no variables of its own. mapBindings fills three slots: the root in 0 and the two included
 * bindings in 1 and 2. The private constructor casts these to IconTextFieldBinding and
 * AbstractCircularProgressBinding. invalidateAll, executeBindings and hasPendingBindings each act
 * on this binding's dirtyFlags and then on both includes, so the drawer counts as pending while
 * either include is.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class LeftDrawerBinding extends HeaderFooterBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(3);
    includedLayouts.setIncludes(0,
        new String[] {"view_left_drawer_header", "view_left_drawer_navigation"},
        new int[] {1, 2},
        new int[] {R.layout.view_left_drawer_header, R.layout.view_left_drawer_navigation});
    // There is no id table, so every slot is filled from the root's tag or from the includes
    // declared above.
    viewIds = null;
  }

  private long dirtyFlags = -1L;

  public LeftDrawerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(headerInclude);
    ViewDataBinding.executeBindingsOn(footerInclude);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (headerInclude.hasPendingBindings()) {
      return true;
    }
    if (footerInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value works here, because hasPendingBindings only compares dirtyFlags with 0.
      dirtyFlags = 4L;
    }
    headerInclude.invalidateAll();
    footerInclude.invalidateAll();
    requestRebind();
  }

  private LeftDrawerBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    super(_bindingComponent, _root, 2
        , (LinearLayout) _bindings[0]
        , (IconTextFieldBinding) _bindings[1]
        , (AbstractCircularProgressBinding) _bindings[2]
        );
    this.rootLayout.setTag(null);
    // headerInclude and footerInclude are only assigned inside super, so registering them must
    // come after that call.
    setContainedBinding(headerInclude);
    setContainedBinding(footerInclude);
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
