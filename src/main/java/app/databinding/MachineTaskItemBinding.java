/*
 * Binds a machine task list item whose root is a ConstraintLayout to the fields of
 * MachineTaskItemBaseBinding. The public constructor has mapBindings collect eight views into an
 * array. The private constructor casts each slot and passes it on in the base parameter order. No
 * variables exist, so the dirty flag only marks whether the first rebind has run.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;


import com.cynorix.cropio.R;

public class MachineTaskItemBinding extends MachineTaskItemBaseBinding {
  
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();
  
  static {
    VIEW_IDS.put(R.id.machine_icon, 1);
    VIEW_IDS.put(R.id.machine_title, 2);
    VIEW_IDS.put(R.id.machine_subtitle, 3);
    VIEW_IDS.put(R.id.date_title, 4);
    VIEW_IDS.put(R.id.date_value, 5);
    VIEW_IDS.put(R.id.id_title, 6);
    VIEW_IDS.put(R.id.id_value, 7);
  }
  
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  /**
   * Overwritten with 1 by invalidateAll at the end of the constructor.
   */
  private long dirtyFlags = -1;
  
  public MachineTaskItemBinding(DataBindingComponent bindingComponent,
      View root) {
    // 8 is the array length, slots 0 to 7.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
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
  
  private MachineTaskItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base parameter order dateTitle, dateValue, idTitle, idValue,
    // machineIcon, machineSubtitle, machineTitle, so the slots go 4, 5, 6, 7, 1, 3, 2.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[7]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[2]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag used to locate the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs last so the first rebind sees every field assigned.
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
