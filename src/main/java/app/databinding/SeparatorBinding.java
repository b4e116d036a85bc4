package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

/**
 * Binds a text label and a separator line inside a root ConstraintLayout.
 */
public class SeparatorBinding extends DividerBinding {

    private static final ViewDataBinding.i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Text takes slot 1 and the separator slot 2, with the root at 0, giving the 3 slots
        // requested.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.IdResources.text, 1);
        sViewsWithIds.put(R.IdResources.separator, 2);
    }

    /**
     * Cleared only by i(); r(), which the constructor calls, sets it back to 1.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public SeparatorBinding(l1.d_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeparatorBinding(l1.d_2 bindingComponent, View root, Object[] bindings) {
        // The base takes the separator first and the text second, opposite to slot order.
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
