/*
 * Concrete binding for a pager screen that extends PagerBinding2 and has no variables or
 * expressions. mapBindings fills four slots: the ConstraintLayout root at 0, and the pager,
 * progress bar and action button at 1 to 3 per sViewsWithIds. The private constructor passes those
 * to the superclass, with null for the four arguments this layout has no view for. It then clears
 * the root's tag, registers itself on the root and schedules the first rebind.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynorix.cropio.R;

public class PagerBindingImpl extends PagerBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so the binding counts as dirty until its first execution.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.fab, 3);
    }


    public PagerBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private PagerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (FloatingActionButton) bindings[3]
                , (ViewPager2) bindings[1]
                , null
                , (ProgressBar) bindings[2]
                , null
                , null
                , (ConstraintLayout) bindings[0]
                , null
        );
        // contentLayout is inherited and receives slot 0, the root, from the superclass
        // constructor, which has already run at this point.
        this.contentLayout.setTag(null);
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
