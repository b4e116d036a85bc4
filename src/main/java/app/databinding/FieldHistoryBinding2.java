package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.StableViewPager;
import com.google.android.material.tabs.TabLayout;
import com.cynorix.cropio.R;

/**
 * Binds a FrameLayout root holding a StableViewPager in slot 1 and a TabLayout in slot 2.
 */
public class FieldHistoryBinding2 extends TabsBinding {

    private static final ViewDataBinding.i_2 includedViews = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.pager, 1);
        viewsWithIds.put(R.id.field_history_tab_layout, 2);
    }
    // views
    private final FrameLayout rootLayout;

    public FieldHistoryBinding2(l1.d_2 bindingComponent, View root) {
        // There are 3 slots: the root at 0 plus two ids.
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 3, includedViews, viewsWithIds));
    }
    private FieldHistoryBinding2(l1.d_2 bindingComponent, View root, Object[] bindings) {
        // The TabLayout (slot 2) is passed before the pager (slot 1), following the parent's
        // parameter order.
        super(bindingComponent, root, 0
            , (TabLayout) bindings[2]
            , (StableViewPager) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        z(root);
        // r() runs at the end of the constructor, so a new binding starts with its flag at 1.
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
