package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

import app.binding.core.d_2;

public class MachineTaskBinding extends FragmentContainersBaseBinding  {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 3; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.IdResources.toolbar, 1);
        sViewsWithIds.put(R.IdResources.machine_task_details, 2);
        sViewsWithIds.put(R.IdResources.machine_task_applications, 3);
    }
    // views
    @NonNull
    private final LinearLayout mRoot;

    public MachineTaskBinding(@Nullable d_2 bindingComponent, @NonNull View root) {
        // Size 4 is the root plus three ids.
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MachineTaskBinding(d_2 bindingComponent, View root, Object[] bindings) {
        // Reverse slot order to match the base constructor: applications container (3), details
        // container (2), toolbar (1). Both containers share a type, so swapped indexes would still
        // cast.
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        z(root);
        r();
    }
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
            // Resets to bit 0 alone; x() follows outside the lock.
            mDirtyFlags = 0x1L;
        }
        x();
    }
}
