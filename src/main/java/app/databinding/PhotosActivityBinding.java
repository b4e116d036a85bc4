/*
 * Binds a photo screen layout with no data variables. mapBindings fills a 5-slot array with the
 * root CoordinatorLayout and four id-matched views, and the private constructor passes all of them
 * to PagerBinding. The binding pass has nothing to set, so the methods only share a dirty flag
 * under the instance lock.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.StableViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.cynorix.cropio.R;

public class PhotosActivityBinding extends PagerBinding {

    private static final ViewDataBinding.IncludedLayouts includedViews = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Slots 1 to 4 are photos_layout_view_pager, tv_no_photo, appBarLayout and toolbar in put
        // order, and slot 0 is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.photos_layout_view_pager, 1);
        viewsWithIds.put(R.id.tv_no_photo, 2);
        viewsWithIds.put(R.id.appBarLayout, 3);
        viewsWithIds.put(R.id.toolbar, 4);
    }

    public PhotosActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedViews, viewsWithIds));
    }
    private PhotosActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order differs from the slot order: appBarLayout (slot 3) comes first and
        // the root (slot 0) comes third.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[3]
            , (StableViewPager) bindings[1]
            , (CoordinatorLayout) bindings[0]
            , (Toolbar) bindings[4]
            , (TextView) bindings[2]
            );
        // Clears the tag on the inherited coordinator view, then records the binding on the root.
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)  {
                return true;
            }
        }
        return false;
    }
    /**
     * Sets the flag to 1 and schedules executeBindings, which resets it to 0.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
    // dirty flag
    private long dirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
