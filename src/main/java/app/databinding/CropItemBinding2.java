/*
 * Gives typed access to the views of a crop row whose root is a LinearLayout. mapBindings fills 5
 * slots. Slot 0 is the root, kept in rootLayout, and slots 1 to 4 come from the crop_icon,
 * crop_name, crop_variety and crop_time ids. The private constructor passes the views on to
 * ReportStatsBinding. The layout has no variables, so the flag methods only track whether a rebind
 * is pending, and setVariable and onFieldChange always return false.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class CropItemBinding2 extends ReportStatsBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public CropItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus the four id slots set in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CropItemBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The views go in as icon (1), name (2), time (4), variety (3). Slots 4 and 3 are both
        // TextViews, so swapping them would compile but bind the wrong views.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        (this.rootLayout = (LinearLayout) bindings[0]).setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The flag is set under the lock, and the rebind is scheduled after the lock is released.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a rebind only marks the binding clean.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.crop_icon, 1);
        CropItemBinding2.sViewsWithIds.put(R.id.crop_name, 2);
        CropItemBinding2.sViewsWithIds.put(R.id.crop_variety, 3);
        CropItemBinding2.sViewsWithIds.put(R.id.crop_time, 4);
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
