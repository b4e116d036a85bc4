/*
 * Binds a card layout with a title, subtitle, three images and a details button to the fields of
 * IconTitleBindingBase. The public constructor has mapBindings fill a seven-slot array. The
 * private constructor passes the slots on, with the root ConstraintLayout in slot 0 as the content
 * layout. No variables are bound, so the flag only marks the first pending rebind.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;


import com.cynorix.cropio.R;

public class ImageCardBinding extends IconTitleBindingBase {
  
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();
  
  static {
    VIEW_IDS.put(R.id.title, 1);
    VIEW_IDS.put(R.id.subtitle, 2);
    VIEW_IDS.put(R.id.image_1, 3);
    VIEW_IDS.put(R.id.image_2, 4);
    VIEW_IDS.put(R.id.image_3, 5);
    VIEW_IDS.put(R.id.details_button, 6);
  }
  
  /**
   * Replaced by 1 in invalidateAll at the end of the constructor, since the initializer runs after
   * the super call.
   */
  private long dirtyFlags = -1;
  
  public ImageCardBinding(DataBindingComponent bindingComponent, View root) {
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
  
  private ImageCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root itself, so the contentLayout field and the root view are the same object.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[6]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.TextView) bindings[2]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.TextView) bindings[1]
      );
    // Clears the tag used to find the root.
    this.contentLayout.setTag(null);
    setRootTag(root);
    // Kept last so the first rebind is scheduled once all fields are set.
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
