package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binds a single FrameLayout that is both the root and the frame field.
 */
public class FrameContainerBinding extends FrameBinding {

    private static final ViewDataBinding.i_2 includedViews = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // No ids are looked up, because the layout has only its root view.
        viewsWithIds = null;
    }

    public FrameContainerBinding(l1.d_2 bindingComponent, View root) {
        // There is 1 slot: index 0, the root FrameLayout.
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 1, includedViews, viewsWithIds));
    }
    private FrameContainerBinding(l1.d_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            );
        this.frame.setTag(null);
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
