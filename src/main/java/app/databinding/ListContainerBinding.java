package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cropio.R;

/**
 * Binds a LinearLayout root with one RecyclerView, list, in slot 1.
 */
public class ListContainerBinding extends RecyclerBinding {

    private static final ViewDataBinding.i_2 includedViews = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.list, 1);
    }
    // views
    private final LinearLayout rootLayout;

    public ListContainerBinding(l1.d_2 bindingComponent, View root) {
        // There are 2 slots: the root at 0 and the list at 1.
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 2, includedViews, viewsWithIds));
    }
    private ListContainerBinding(l1.d_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        // The parent only takes the RecyclerView, so the root LinearLayout is kept in this class.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        z(root);
        r();
    }

    @Override
    protected void i() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    /**
     * Returns true while dirtyFlags is nonzero, which includes the initial -1 and the 1 set by
     * r().
     */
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
