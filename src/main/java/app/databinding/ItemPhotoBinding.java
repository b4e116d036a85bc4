/*
 * Concrete binding for a photo item. mapBindings fills a three-slot array with the root
 * FrameLayout at 0, the photo image at 1 and the remove image at 2, and all three go up to
 * IconPairBinding. The layout has no variables or observables, so rebinding only sets and clears
 * dirtyFlags, with invalidateAll scheduling the pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

/**
 * Binding of item_photo: a photo with its remove button.
 */
public class ItemPhotoBinding extends IconPairBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.photo, 1);
    sViewsWithIds.put(R.id.photo_remove, 2);
  }

  private final android.widget.FrameLayout boundRoot;

  private long dirtyFlags = -1;

  public ItemPhotoBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemPhotoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root reaches IconPairBinding as its third view argument and is also kept here as
    // boundRoot; both refer to bindings[0]. The two ImageView slots must stay in sViewsWithIds
    // order.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.FrameLayout) bindings[0]);
    this.boundRoot = (android.widget.FrameLayout) bindings[0];
    // Clears the layout tag that inflation attached for mapBindings, before setRootTag links the
    // root to this binding.
    this.boundRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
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
