/*
 * Binds a soil-sampler list layout whose root is a FrameLayout to the fields of
 * ScrollableListBindingBase. The public constructor has mapBindings fill four slots: the root and
 * a scroll view are found by tags, and the list and the empty view by id. The private constructor
 * casts them and passes three to the superclass. No variables exist, so the dirty flag only marks
 * the first pending rebind.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;


import com.cynorix.cropio.R;

public class SoilSamplersBinding extends ScrollableListBindingBase {
  
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();
  
  static {
    // Slots 0 and 1 are absent because those views are found by their binding tags.
    VIEW_IDS.put(R.id.soil_samplers_list, 2);
    // The empty view uses the platform id android.R.id.empty, not an app id.
    VIEW_IDS.put(android.R.id.empty, 3);
  }
  
  private final android.widget.FrameLayout frameLayout;
  /**
   * The initializer runs after the super call and is set to 1 by invalidateAll.
   */
  private long dirtyFlags = -1;
  
  public SoilSamplersBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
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
        dirtyFlags = 1;
    }
    requestRebind();
  }
  
  private SoilSamplersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes the empty view in slot 3, the scroll view in slot 1, then the list in slot 2.
    super(bindingComponent, root, 0
      , (androidx.core.widget.NestedScrollView) bindings[3]
      , (androidx.core.widget.NestedScrollView) bindings[1]
      , (com.quavilio.operations.ui.view.common.AdvancedRecyclerView) bindings[2]
      );
    this.frameLayout = (android.widget.FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    // Clears the tags mapBindings used for slots 0 and 1.
    this.scrollView.setTag(null);
    setRootTag(root);
    // Must run after all fields are set because it schedules the first rebind.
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
