package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

import app.binding.core.d_2;

public class SearchBarBinding extends ConstraintBaseBinding  {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 6 in declaration order; slot 0 is the root ConstraintLayout.
        sViewsWithIds.put(R.IdResources.guideline, 1);
        sViewsWithIds.put(R.IdResources.search_icon, 2);
        sViewsWithIds.put(R.IdResources.search_edit, 3);
        sViewsWithIds.put(R.IdResources.search_close, 4);
        sViewsWithIds.put(R.IdResources.search_progress, 5);
        sViewsWithIds.put(R.IdResources.search_divider, 6);
    }

    public SearchBarBinding(@Nullable d_2 bindingComponent, @NonNull View root) {
        // Size 7 is the root plus six ids.
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SearchBarBinding(d_2 bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor: the root (slot 0) is the second argument. The two
        // ImageView slots, 4 and 2, cast either way, so swapping them would run with close and
        // search icons exchanged.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            );
        this.searchLayout.setTag(null);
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
            mDirtyFlags = 0x1L;
        }
        x();
    }
}
