package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.binding.core.d_2;

public class SingleFabBinding extends FabBaseBinding  {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public SingleFabBinding(@Nullable d_2 bindingComponent, @NonNull View root) {
        // Size 1: the only slot read is 0, the FloatingActionButton at the root, and sViewsWithIds
        // is null.
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SingleFabBinding(d_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[0]
            );
        this.fab.setTag(null);
        z(root);
        r();
    }
    /**
     * Assigned after the superclass constructor returns, so any earlier read sees 0; r() in the
     * constructor then leaves it at 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void i() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean q() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void r() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        x();
    }
}
