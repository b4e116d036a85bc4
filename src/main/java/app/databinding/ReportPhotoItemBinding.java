/*
 * Binds a FrameLayout root with five views found by id: a photo, a gradient, a time and growth
 * scale and stage texts. The private constructor routes them from the six-slot bindings array into
 * ReportPhotoBinding's constructor, then registers the binding on the root and schedules a rebind
 * that only clears the dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;


public class ReportPhotoItemBinding extends ReportPhotoBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.report_photo, 1);
    viewsWithIds.put(R.id.report_photo_gradient, 2);
    viewsWithIds.put(R.id.report_time, 3);
    viewsWithIds.put(R.id.report_growth_scale, 4);
    viewsWithIds.put(R.id.report_growth_stage, 5);
  }

  @NonNull private final FrameLayout rootLayout;

  private long dirtyFlags = -1l;

  public ReportPhotoItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }

  private ReportPhotoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to match ReportPhotoBinding: slot 4 (report_growth_scale) goes to
    // reportGrowthScale, slot 5 to reportGrowthStage, then slots 1, 2 and 3 for photo, gradient
    // and time.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3]);
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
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
      // Only this binding's own flag is checked; the layout has no included bindings to ask.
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
