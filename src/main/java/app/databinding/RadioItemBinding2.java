/*
 * Binds a radio button and its text inside a LinearLayout root for RadioItemBaseBinding. The
 * public constructor has mapBindings collect three views. The private constructor passes the radio
 * button and text to the superclass and keeps the root itself. There are no variables, so the
 * dirty flag only marks the first pending rebind.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;


import com.cynorix.cropio.R;

public class RadioItemBinding2 extends RadioItemBaseBinding {
  
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();
  
  static {
    // The root in slot 0 is found by its layout tag, so only slots 1 and 2 are listed here.
    VIEW_IDS.put(R.id.radio_button, 1);
    VIEW_IDS.put(R.id.text, 2);
  }
  
  private final android.widget.LinearLayout rootLayout;
  /**
   * Replaced by 1 in invalidateAll at the end of the constructor.
   */
  private long dirtyFlags = -1;
  
  public RadioItemBinding2(DataBindingComponent bindingComponent, View root) {
    // 3 is the array length, slots 0 to 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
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
  
  private RadioItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.RadioButton) bindings[1]
      , (android.widget.TextView) bindings[2]
      );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that was used to locate the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Schedules the first rebind once rootLayout is assigned.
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
