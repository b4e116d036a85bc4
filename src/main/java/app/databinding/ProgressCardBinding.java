/*
 * Binds a progress card to the fields of ActionIconBindingBase: a background and a foreground
 * image, a progress bar, title and subtitle texts, and an action button. The root is a
 * ConstraintLayout. The public constructor has mapBindings fill a seven-slot array, and the
 * private one casts the slots and calls super with them. No variables exist, so the dirty flag
 * only records a pending first rebind.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;


import com.cynorix.cropio.R;

public class ProgressCardBinding extends ActionIconBindingBase {
  
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();
  
  static {
    VIEW_IDS.put(R.id.image_background, 1);
    VIEW_IDS.put(R.id.image_foreground, 2);
    VIEW_IDS.put(R.id.progressbar, 3);
    VIEW_IDS.put(R.id.title, 4);
    VIEW_IDS.put(R.id.subtitle, 5);
    VIEW_IDS.put(R.id.action_button, 6);
  }
  
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  /**
   * The initializer runs after the super call and is then replaced by 1 in invalidateAll.
   */
  private long dirtyFlags = -1;
  
  public ProgressCardBinding(DataBindingComponent bindingComponent, View root) {
    // 7 is the array length: slots 1 to 6 plus the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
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
  
  private ProgressCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The button in slot 6 is passed first and the title in slot 4 last, following the superclass
    // parameter order rather than the slot order.
    super(bindingComponent, root, 0
      , (android.widget.Button) bindings[6]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.ProgressBar) bindings[3]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[4]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag used to find the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Must follow every field assignment because it schedules the first rebind.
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
