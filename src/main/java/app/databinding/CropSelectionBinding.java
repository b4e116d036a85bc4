package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

import app.binding.core.d_2;

public class CropSelectionBinding extends CheckListBaseBinding  {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Values are slots in bindings[]; slot 0 is taken by the NestedScrollView root kept in
        // mScrollRoot.
        sViewsWithIds.put(R.IdResources.crop_labels, 1);
        sViewsWithIds.put(R.IdResources.crop_list, 2);
        sViewsWithIds.put(R.IdResources.date_labels, 3);
        sViewsWithIds.put(R.IdResources.types_radio_group, 4);
        sViewsWithIds.put(R.IdResources.add_objects_check, 5);
    }
    // views
    @NonNull
    private final NestedScrollView mScrollRoot;

    public CropSelectionBinding(@Nullable d_2 bindingComponent, @NonNull View root) {
        // Size 6 is the root plus five ids; a new id needs both a table entry and a larger size.
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CropSelectionBinding(d_2 bindingComponent, View root, Object[] bindings) {
        // add_objects_check (slot 5) is passed first because arguments follow the base
        // constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.quavilio.operations.ui.view.common.AdvancedRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            );
        this.mScrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mScrollRoot.setTag(null);
        z(root);
        r();
    }
    /**
     * Field initializers run after super returns; the r() call in the constructor then sets this
     * to 1.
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
