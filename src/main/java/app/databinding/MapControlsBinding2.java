package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

import app.binding.core.d_2;

public class MapControlsBinding2 extends NdviBarBaseBinding  {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers for the bindings[] array; slot 0 is the root RelativeLayout, distinct from
        // map_controls in slot 2.
        sViewsWithIds.put(R.IdResources.contrast_bar, 1);
        sViewsWithIds.put(R.IdResources.map_controls, 2);
        sViewsWithIds.put(R.IdResources.fab_filter, 3);
        sViewsWithIds.put(R.IdResources.fab_location, 4);
        sViewsWithIds.put(R.IdResources.fab_route, 5);
        sViewsWithIds.put(R.IdResources.fab_map_layers, 6);
        sViewsWithIds.put(R.IdResources.fab_bounds, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mRoot;

    public MapControlsBinding2(@Nullable d_2 bindingComponent, @NonNull View root) {
        // Size 8 is the root plus seven ids, slots 0 to 7.
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MapControlsBinding2(d_2 bindingComponent, View root, Object[] bindings) {
        // Base constructor order differs from slot order: fab_bounds (slot 7) precedes fab_filter
        // (3), and map_controls (2) is last. Moving an id means changing both the table and the
        // cast index.
        super(bindingComponent, root, 0
            , (com.quavilio.operations.ui.view.map.ContrastNdviBar) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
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
        // Written under the same monitor that q() reads with.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        x();
    }
}
