/*
 * Concrete binding for the photo viewer layout, with no variables or expressions. mapBindings
 * fills six slots: the root at 0 and the five ids in sViewsWithIds at 1 to 5. The private
 * constructor passes them all, root included, to the superclass, then clears the root's tag,
 * registers itself on the root and schedules the first rebind. mDirtyFlags only records whether a
 * rebind is pending.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.StableViewPager;
import com.cynorix.cropio.R;
import com.rd.PageIndicatorView;

public class PhotoViewerBindingImpl extends PhotoViewerBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * A value of -1 means dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.no_photo_image_frame, 2);
        sViewsWithIds.put(R.id.no_photo_image, 3);
        sViewsWithIds.put(R.id.page_indicator_view, 4);
        sViewsWithIds.put(R.id.fullscreen, 5);
    }


    public PhotoViewerBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The 6 equals five mapped ids plus the root; mapBindings sizes its array from it.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private PhotoViewerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (FrameLayout) bindings[5]
                , (ImageView) bindings[3]
                , (FrameLayout) bindings[2]
                , (PageIndicatorView) bindings[4]
                , (FrameLayout) bindings[0]
                , (StableViewPager) bindings[1]
        );
        // rootLayout is the inherited field set from slot 0 by the superclass constructor, so it
        // is usable here only because that call comes first.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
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
