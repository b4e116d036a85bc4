package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

import app.binding.core.d_2;

public class ApplicationsSectionBinding extends RecyclerBaseBinding  {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each value is the bindings[] slot of that id; slots 1 to 7 are used and slot 0 is the
        // root card.
        sViewsWithIds.put(R.IdResources.left_guideline, 1);
        sViewsWithIds.put(R.IdResources.right_guideline, 2);
        sViewsWithIds.put(R.IdResources.applications_icon, 3);
        sViewsWithIds.put(R.IdResources.applications_title, 4);
        sViewsWithIds.put(R.IdResources.title_separator, 5);
        sViewsWithIds.put(R.IdResources.applications, 6);
        sViewsWithIds.put(R.IdResources.separator, 7);
    }

    public ApplicationsSectionBinding(@Nullable d_2 bindingComponent, @NonNull View root) {
        // Size 8 is the root plus seven ids, so slot 7 (separator) is the last index read.
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ApplicationsSectionBinding(d_2 bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: the RecyclerView from
        // slot 6 comes first, the card from slot 0 second.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[5]
            );
        this.card.setTag(null);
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
