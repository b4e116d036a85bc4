/*
 * Binds a layout whose root is a FrameLayout to the view fields of FragmentApplicationsBinding.
 * The public constructor has mapBindings walk the inflated tree once into a nine-slot array, and
 * the private constructor hands those slots to the superclass. The layout has no variables or
 * observed fields, so the dirty flag only records whether the first rebind has run yet.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;


import com.cynorix.cropio.R;

public class ApplicationTypeBinding extends FragmentApplicationsBinding {
  
  /**
   * Null tells mapBindings there are no included layouts to bind.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  
  /**
   * Maps each view id to its slot in the bindings array; slots 0 and 1 are left out because
   * mapBindings finds those views by their binding tags.
   */
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();
  
  static {
    VIEW_IDS.put(R.id.list_layout, 2);
    VIEW_IDS.put(R.id.application_type_radio_group, 3);
    VIEW_IDS.put(R.id.application_type_ao, 4);
    VIEW_IDS.put(R.id.application_type_mtfmi, 5);
    VIEW_IDS.put(R.id.mix_items_list, 6);
    VIEW_IDS.put(R.id.empty, 7);
    VIEW_IDS.put(R.id.empty_layout_subtitle, 8);
  }
  
  private final android.widget.FrameLayout rootFrame;
  /**
   * Every bit is set here, but the initializer runs right after the super call and invalidateAll
   * at the end of the constructor replaces it with 1.
   */
  private long dirtyFlags = -1;
  
  public ApplicationTypeBinding(DataBindingComponent bindingComponent,
      View root) {
    // 9 is the array length, one more than the highest slot, 8.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Nothing is bound, so a rebind only marks the state clean.
        dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Read under the same lock that executeBindings and invalidateAll write under.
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
  
  private ApplicationTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.RadioButton) bindings[4]
      , (android.widget.RadioButton) bindings[5]
      , (android.widget.RadioGroup) bindings[3]
      , (androidx.core.widget.NestedScrollView) bindings[7]
      , (android.widget.TextView) bindings[8]
      , (androidx.core.widget.NestedScrollView) bindings[2]
      , (android.widget.LinearLayout) bindings[6]
      , (androidx.core.widget.NestedScrollView) bindings[1]
      );
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    // Clears the tags that mapBindings used to find the root and slot 1.
    this.rootFrame.setTag(null);
    this.scrollView.setTag(null);
    setRootTag(root);
    // Kept last so that the first rebind is scheduled only after every view field has been
    // assigned.
    invalidateAll();
  }
  

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No layout variables exist, so every id is reported as not handled.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
