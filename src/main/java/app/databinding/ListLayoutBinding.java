package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

import app.binding.core.d_2;

public class ListLayoutBinding extends ListBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the header at slot 2 has an id entry; slot 1, the scroll view, is found by its tag.
        sViewsWithIds.put(R.id.list_layout, 2);
    }
    // views
    private final FrameLayout root;
    private long dirtyFlags = -1;

    public ListLayoutBinding(d_2 bindingComponent, View root) {
        // Size 3: root at 0, scroll view at 1, header at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListLayoutBinding(l1.d_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[2]
                , (androidx.core.widget.NestedScrollView) bindings[1]
        );
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        // The scroll view's tag is cleared like the root's, since it was bound by tag.
        this.listScroll.setTag(null);
        setRootTag(root);
        r();
    }

    @Override
    public boolean q() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void r() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        x();
    }

    @Override
    protected void i() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }
}
