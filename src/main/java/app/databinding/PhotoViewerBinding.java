package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class PhotoViewerBinding extends PhotoPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.IdResources.view_pager, 1);
        sViewsWithIds.put(R.IdResources.photo_view, 2);
        sViewsWithIds.put(R.IdResources.page_indicator_view, 3);
        sViewsWithIds.put(R.IdResources.toolbar, 4);
    }

    private long dirtyFlags = -1L;

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;


    public PhotoViewerBinding(l1.d_2 bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PhotoViewerBinding(l1.d_2 bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so the indicator (slot 3) comes before
        // the pager (slot 1). A cast throws if the layout's view type changes.
        super(bindingComponent, root, 0
            , (com.rd.PageIndicatorView) bindings[3]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (com.quavilio.operations.ui.view.common.StableViewPager) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks all bindings dirty and schedules a rebind. hasPendingBindings then reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
