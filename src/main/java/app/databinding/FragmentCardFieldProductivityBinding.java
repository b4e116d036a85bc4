/*
 * Concrete binding for a productivity card. The constructor has mapBindings walk the inflated tree
 * into a seven-slot array: the root card, one included progress layout and five views found by id.
 * Each slot is then copied into a field. The layout declares no variables or observables, so
 * binding reduces to a dirty flag plus forwarding to the included progress binding. invalidateAll
 * marks both dirty and schedules a rebind. hasPendingBindings reports true when either is dirty.
 * executeBindings clears the flag and runs the included binding's pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

/**
 * Binding of fragment_card_field_productivity: the productivity value and estimate with their load state.
 */
public class FragmentCardFieldProductivityBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // The seven slots are index 0 for the root, 1 for the include and 2 to 6 from sViewsWithIds;
    // the constructor passes mapBindings the same count.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    // Registers one include under the root (index 0): include_field_info_load lands in slot 1,
    // which the constructor casts to ProgressBinding.
    sIncludes.setIncludes(0, new String[] {"include_field_info_load"}, new int[] {1}, new int[] {R.layout.include_field_info_load});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.value_text, 2);
    sViewsWithIds.put(R.id.estimate_text, 3);
    sViewsWithIds.put(R.id.content_layout, 4);
    sViewsWithIds.put(R.id.title_text, 5);
    sViewsWithIds.put(R.id.background_view, 6);
  }

  public final ProgressBinding loadingLayout;

  public final android.widget.TextView valueText;

  public final android.widget.TextView estimateText;

  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  public final android.widget.TextView titleText;

  public final android.view.View backgroundView;

  private final androidx.cardview.widget.CardView boundRoot;

  private final ViewDataBinding[] included;

  /**
   * A value of -1 reads as all bits dirty until the constructor's invalidateAll sets it to 1; any
   * non-zero value means a rebind is pending.
   */
  private long dirtyFlags = -1;

  public FragmentCardFieldProductivityBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentCardFieldProductivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.loadingLayout = (ProgressBinding) bindings[1];
    this.valueText = (android.widget.TextView) bindings[2];
    this.estimateText = (android.widget.TextView) bindings[3];
    this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
    this.titleText = (android.widget.TextView) bindings[5];
    this.backgroundView = (android.view.View) bindings[6];
    this.boundRoot = (androidx.cardview.widget.CardView) bindings[0];
    this.boundRoot.setTag(null);
    // Links slot 1 to this binding, so rebind requests from the included progress layout are
    // routed through this one.
    setContainedBinding(((ViewDataBinding) bindings[1]));
    this.included = new ViewDataBinding[] {((ViewDataBinding) bindings[1])};
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    // Included bindings are invalidated too, so a full rebind also refreshes the progress layout.
    for (ViewDataBinding binding : included) {
      binding.invalidateAll();
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // The card counts as pending while the included binding still has work, even when its own flag
    // is clear.
    for (ViewDataBinding binding : included) {
      if (binding.hasPendingBindings()) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
    for (ViewDataBinding binding : included) {
      executeBindingsOn(binding);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returning false tells callers that the layout declares no variable with this id, so any
    // setVariable call has no effect.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
