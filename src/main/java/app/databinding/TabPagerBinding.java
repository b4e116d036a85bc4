package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.StableViewPager;
import com.google.android.material.tabs.TabLayout;
import com.cynorix.cropio.R;

/**
 * Only the tab layout has an id entry; the pager is the root at slot 0, so 2 slots are requested.
 */
public class TabPagerBinding extends ViewPagerBinding {

    private static final ViewDataBinding.i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.IdResources.tab_layout, 1);
    }

    private long dirtyFlags = -1;

    public TabPagerBinding(l1.d_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TabPagerBinding(l1.d_2 bindingComponent, View root, Object[] bindings) {
        // The root view itself is the StableViewPager and goes to the base first.
        super(bindingComponent, root, 0
            , (StableViewPager) bindings[0]
            , (TabLayout) bindings[1]
        );
        // viewPager is inherited from the base; this class declares no root field.
        this.viewPager.setTag(null);
        z(root);
        r();
    }

    @Override
    protected void i() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    @Override
    public boolean q() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void r() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        x();
    }

}
