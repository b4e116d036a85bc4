/*
 * Binds an app bar layout whose content LinearLayout nests two included layouts. The public
 * constructor runs mapBindings over the root to fill eight slots. The private constructor then
 * hands the app bar, toolbar, two guidelines and both included bindings to CollapsingAppBarBinding
 * by slot. hasPendingBindings checks this binding's own dirtyFlags and then the pending state of
 * each included binding. invalidateAll and executeBindings also pass down to both children, so the
 * tree rebinds together.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.cynorix.cropio.R;

public class AppBarBinding extends CollapsingAppBarBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(8);
    // Views inside slot 1, the content layout, come from included layouts. The header include
    // fills slot 2 and the content include fills slot 3; the private constructor casts these to
    // PhotoViewerBinding2 and AbstractDetailsBinding.
    includedLayouts.setIncludes(1,
        new String[] {"merge_alert_view_header", "merge_alert_view_content"},
        new int[] {2, 3},
        new int[] {R.layout.merge_alert_view_header, R.layout.merge_alert_view_content});
    viewIds = new SparseIntArray();
    viewIds.put(R.id.appBarLayout, 4);
    viewIds.put(R.id.toolbar, 5);
    viewIds.put(R.id.left_guideline, 6);
    viewIds.put(R.id.right_guideline, 7);
  }

  // views
  private final LinearLayout headerLayout;

  private final LinearLayout contentLayout;

  /**
   * Starts with every bit set, so hasPendingBindings reports true until executeBindings first
   * runs.
   */
  private long dirtyFlags = -1L;

  public AppBarBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
    // The flags are cleared under the same lock that hasPendingBindings and invalidateAll use;
    // after that, each included binding runs its own pending bindings.
    ViewDataBinding.executeBindingsOn(toolbarContentBinding);
    ViewDataBinding.executeBindingsOn(appBarContentBinding);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarContentBinding.hasPendingBindings()) {
      return true;
    }
    if (appBarContentBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value works here, because hasPendingBindings only compares dirtyFlags with 0.
      dirtyFlags = 8L;
    }
    toolbarContentBinding.invalidateAll();
    appBarContentBinding.invalidateAll();
    requestRebind();
  }

  private AppBarBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    super(_bindingComponent, _root, 2
        , (AppBarLayout) _bindings[4]
        , null
        , (AbstractDetailsBinding) _bindings[3]
        , null
        , (PhotoViewerBinding2) _bindings[2]
        , (Guideline) _bindings[6]
        , (Guideline) _bindings[7]
        , null
        , (Toolbar) _bindings[5]
        );
    // Registering both includes as contained bindings lets a rebind they request pass through this
    // binding.
    setContainedBinding(appBarContentBinding);
    setContainedBinding(toolbarContentBinding);
    this.headerLayout = (LinearLayout) _bindings[0];
    this.headerLayout.setTag(null);
    this.contentLayout = (LinearLayout) _bindings[1];
    this.contentLayout.setTag(null);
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
