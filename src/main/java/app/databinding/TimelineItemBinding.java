/*
 * Binds a timeline item: an icon between a left and a right line, a time period and a crop name,
 * handing the five id'd views to the dual-view base class and keeping the ConstraintLayout root.
 * With no variables, construction just attaches the binding and marks it dirty, and
 * executeBindings clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TimelineItemBinding extends AbstractDualViewBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // The two line views at slots 1 and 3 are cast only to View in the constructor.
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.left_line, 1);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.icon, 2);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.right_line, 3);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.time_period, 4);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.crop_name, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    private long mDirtyFlags = -1L;

    public TimelineItemBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }
    private TimelineItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base-class order: crop name (5), icon (2), left line (1), right line (3), time period
        // (4).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (View) bindings[1]
            , (View) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Last step, so the fields are set before a rebind is requested.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
                mDirtyFlags = 0x0L;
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is bound, so a change never triggers a rebind.
    return false;
  }
}
