package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.StableViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.cynorix.cropio.R;

/**
 * Binds a CoordinatorLayout root (slot 0) holding a StableViewPager, a no-photo TextView, an
 * AppBarLayout and a Toolbar.
 */
public class PhotosActivityBinding extends PagerBinding {

    private static final ViewDataBinding.i_2 includedViews = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.photos_layout_view_pager, 1);
        viewsWithIds.put(R.id.tv_no_photo, 2);
        viewsWithIds.put(R.id.appBarLayout, 3);
        viewsWithIds.put(R.id.toolbar, 4);
    }

    public PhotosActivityBinding(l1.d_2 bindingComponent, View root) {
        // There are 5 slots: the root at 0 plus ids 1 to 4.
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 5, includedViews, viewsWithIds));
    }
    private PhotosActivityBinding(l1.d_2 bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes to the parent as the coordinator, so this class keeps no separate root
        // field.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[3]
            , (StableViewPager) bindings[1]
            , (CoordinatorLayout) bindings[0]
            , (Toolbar) bindings[4]
            , (TextView) bindings[2]
            );
        // coordinator is the same object as slot 0, the root layout.
        this.coordinator.setTag(null);
        z(root);
        r();
    }

    @Override
    protected void i() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean q() {
        synchronized (this) {
            if (dirtyFlags != 0)  {
                return true;
            }
        }
        return false;
    }
    @Override
    public void r() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        x();
    }
    // dirty flag
    private long dirtyFlags = -1;

}
