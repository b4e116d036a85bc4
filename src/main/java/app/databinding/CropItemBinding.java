/*
 * Binds a layout whose root ConstraintLayout holds three views found by id: crop_image, season and
 * crop. The public constructor scans the view tree once through mapBindings, and the private one
 * hands the found views to TitleImageBaseBinding and then marks the binding dirty. It declares no
 * variables and observes no fields, so a rebind only clears the dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;


public class CropItemBinding extends TitleImageBaseBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // Each id maps to a slot in the bindings array; slot 0 is the root, so the array needs 4
    // entries.
    viewsWithIds.put(R.id.crop_image, 1);
    viewsWithIds.put(R.id.season, 2);
    viewsWithIds.put(R.id.crop, 3);
  }

  @NonNull private final androidx.constraintlayout.widget.ConstraintLayout cropRoot;

  private long dirtyFlags = -1l;

  public CropItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  private CropItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Views go to the base in the order crop (slot 3), crop_image (slot 1), season (slot 2); two
    // of them are TextViews, so swapping those still compiles.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2]);
    this.cropRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.cropRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0x0l;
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
      this.dirtyFlags = 0x1l;
    }
    requestRebind();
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
