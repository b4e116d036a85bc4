/*
 * Binds a screen whose root RelativeLayout holds a map fragment container, a movement hint, a
 * movement button and two includes: a location button and an info panel. mapBindings fills six
 * slots. The private constructor hands all of them to PageFrameBaseBinding, including the two
 * included bindings in slots 1 and 2. invalidateAll and executeBindings reach both includes after
 * handling this binding's own dirtyFlags. hasPendingBindings is true if this binding or either
 * include has pending work.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynorix.cropio.R;

public class RalsarixBinding extends PageFrameBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(6);
    // The includes sit inside the root, slot 0, and take slots 1 and 2, which are cast to
    // RalsarixFabLocationBinding and RalsarixInfoPanelBinding. The ids follow from slot 3 onward.
    includedLayouts.setIncludes(0,
        new String[] {"merge_ralsarix_fab_location", "merge_ralsarix_info_panel"},
        new int[] {1, 2},
        new int[] {R.layout.merge_ralsarix_fab_location, R.layout.merge_ralsarix_info_panel});
    viewIds = new SparseIntArray();
    viewIds.put(R.id.mapbox_map_fragment, 3);
    viewIds.put(R.id.movement_hint, 4);
    viewIds.put(R.id.fab_movement, 5);
  }

  private long dirtyFlags = -1L;

  public RalsarixBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(toolbarInclude);
    ViewDataBinding.executeBindingsOn(contentInclude);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarInclude.hasPendingBindings()) {
      return true;
    }
    if (contentInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 4L;
    }
    toolbarInclude.invalidateAll();
    contentInclude.invalidateAll();
    requestRebind();
  }

  private RalsarixBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    super(_bindingComponent, _root, 2
        , (RalsarixFabLocationBinding) _bindings[1]
        , (FloatingActionButton) _bindings[5]
        , (RalsarixInfoPanelBinding) _bindings[2]
        , (RelativeLayout) _bindings[0]
        , (FrameLayout) _bindings[3]
        , (TextView) _bindings[4]
        );
    // toolbarInclude and contentInclude are only assigned inside super, so registering them must
    // come after that call.
    setContainedBinding(toolbarInclude);
    setContainedBinding(contentInclude);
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
