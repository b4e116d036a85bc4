/*
 * Binds a FrameLayout root holding a progress bar, a progress group with bar and message, and an
 * error group with icon and message, all found by id in one mapBindings scan of eight slots. The
 * private constructor reorders them into TilesProgressBinding's parameter order, clears the root's
 * plain tag, registers the binding and schedules a first rebind. Since no variables exist, each
 * rebind only resets the dirty flag.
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


public class TilesProgressLayoutBinding extends TilesProgressBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.progress_bar, 1);
    viewsWithIds.put(R.id.tiles_progress_group, 2);
    viewsWithIds.put(R.id.tiles_progress_message, 3);
    viewsWithIds.put(R.id.tiles_progress_bar, 4);
    viewsWithIds.put(R.id.tiles_error_group, 5);
    viewsWithIds.put(R.id.tiles_error_icon, 6);
    viewsWithIds.put(R.id.tiles_error_message, 7);
  }

  @NonNull private final FrameLayout rootLayout;

  private long dirtyFlags = -1l;

  public TilesProgressLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
  }

  private TilesProgressLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: slot 5 is tiles_error_group and goes second, into tilesErrorGroup, while slot 4,
    // tiles_progress_bar, goes fifth; the full order is 1, 5, 6, 7, 4, 2, 3.
    super(bindingComponent, root, 0, (android.widget.ProgressBar) bindings[1], (android.widget.LinearLayout) bindings[5], (android.widget.ImageView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.ProgressBar) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2], (android.widget.TextView) bindings[3]);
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
    // No observable fields are registered, so any change report is declined.
    return false;
  }
}
