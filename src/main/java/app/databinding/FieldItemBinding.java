/*
 * Binds a field list item whose root is a FrameLayout to the fields of FieldItemBaseBinding. The
 * public constructor has mapBindings collect twelve views by id into an array. The private
 * constructor casts each slot to its view type and passes it to the superclass in parameter order.
 * The layout has no variables, so the dirty flag only tracks the first pending rebind.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;


import com.cynorix.cropio.R;

public class FieldItemBinding extends FieldItemBaseBinding {
  
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();
  
  static {
    VIEW_IDS.put(R.id.content, 1);
    VIEW_IDS.put(R.id.guideline, 2);
    VIEW_IDS.put(R.id.field_image, 3);
    VIEW_IDS.put(R.id.fields_item_name, 4);
    VIEW_IDS.put(R.id.fields_item_name_2, 5);
    VIEW_IDS.put(R.id.fields_item_crop_name, 6);
    VIEW_IDS.put(R.id.distance, 7);
    VIEW_IDS.put(R.id.bottom_barrier, 8);
    VIEW_IDS.put(R.id.ndvi_text, 9);
    VIEW_IDS.put(R.id.fields_item_area, 10);
    VIEW_IDS.put(R.id.loading, 11);
  }
  
  private final android.widget.FrameLayout rootFrame;
  /**
   * The initializer runs after the super call and is then set to 1 by invalidateAll at the end of
   * the constructor.
   */
  private long dirtyFlags = -1;
  
  public FieldItemBinding(DataBindingComponent bindingComponent, View root) {
    // 12 is the array length: slots 1 to 11 from VIEW_IDS plus the root in slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEW_IDS));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No expressions are bound, so clearing the flag is the whole rebind.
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
  
  private FieldItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base parameter order, not the slot order; for example bottom_barrier
    // sits in slot 8 and bottomBarrier is the first view parameter, so bindings[8] comes first.
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.Barrier) bindings[8]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (android.widget.TextView) bindings[7]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (androidx.constraintlayout.widget.Guideline) bindings[2]
      , (android.widget.ImageView) bindings[11]
      , (android.widget.TextView) bindings[9]
      );
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    // Clears the tag mapBindings used to find the root.
    this.rootFrame.setTag(null);
    setRootTag(root);
    // Must run after every field is set because it schedules the first rebind.
    invalidateAll();
  }
  

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so no id is accepted.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
