/*
 * Concrete data binding for a photo viewer rooted in a constraint layout, holding a view pager, a
 * photo view, a page indicator and a toolbar. The public constructor has mapBindings fill a
 * five-slot array, root at 0 and the four id'd views at 1 to 4. The private constructor hands
 * slots 3, 2, 4 and 1 to PhotoPagerBinding in that order. With no variables or observed fields,
 * binding work reduces to setting and clearing one dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class PhotoViewerBinding extends PhotoPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.photo_view, 2);
        sViewsWithIds.put(R.id.page_indicator_view, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
    }

    private long dirtyFlags = -1L;

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;


    public PhotoViewerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PhotoViewerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to a distinct type, so a wrong index in a cast throws
        // ClassCastException when the binding is built, while swapping two arguments fails to
        // compile.
        super(bindingComponent, root, 0
            , (com.rd.PageIndicatorView) bindings[3]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (com.quavilio.operations.ui.view.common.StableViewPager) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Nothing is read from data, so finishing a rebind means only marking it done.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
