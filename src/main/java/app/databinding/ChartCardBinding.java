/*
 * Binds a chart card layout that has no variables: the constructor finds eleven id'd views plus
 * the root in one pass and hands them to the line-chart base class, and the dirty-flag methods
 * only track whether the first bind is still pending. Construction runs mapBindings, clears the
 * root's tag, attaches the binding to the root and requests a rebind; executeBindings later just
 * clears the flags, since nothing is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ChartCardBinding extends AbstractLineChartBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the root,
     * so the ids use 1 to 11.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.content, 1);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.chart, 2);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.title, 3);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.icon, 4);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.value, 5);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.value_hint, 6);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.right_value, 7);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.right_value_hint, 8);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.bottom_guideline, 9);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.progress, 10);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.progress_bar, 11);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public ChartCardBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is the slot count: eleven id'd views plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
    }
    private ChartCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order; for example slot 9,
        // the bottom guideline, goes first and slot 0, the root CardView, second.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.quavilio.operations.ui.field.card.base.view.MPLineChart) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The root reaches the base class as cardView, so its plain tag is cleared through that
        // field.
        this.cardView.setTag(null);
        setRootTag(root);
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
    return false;
  }
}
