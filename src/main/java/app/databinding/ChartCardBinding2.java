/*
 * Binds a chart card layout that declares no binding variables. The public constructor lets
 * mapBindings walk the inflated view tree into an 11-slot array, with slot 0 the root and slots 1
 * to 10 found through sViewsWithIds, then hands all eleven slots, cast to their view types, to the
 * FieldChartCardBinding constructor. mDirtyFlags is the only state: invalidateAll sets it and
 * schedules a rebind, and executeBindings just clears it, since there is nothing to set on the
 * views.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.cynorix.cropio.R;

public class ChartCardBinding2 extends FieldChartCardBinding {

    /**
     * Null because the layout has no include tags whose bindings mapBindings would need to create.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Every value must stay below 11, the array size given to mapBindings, and slot 0 is left for
     * the root view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.chart, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.title_hint, 4);
        sViewsWithIds.put(R.id.value, 5);
        sViewsWithIds.put(R.id.right_value, 6);
        sViewsWithIds.put(R.id.right_value_hint, 7);
        sViewsWithIds.put(R.id.bottom_guideline, 8);
        sViewsWithIds.put(R.id.progress, 9);
        sViewsWithIds.put(R.id.progress_bar, 10);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll call overwrites it with 0x1
     * before the binding can be used.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChartCardBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ChartCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is passed as the CardView and is reached afterwards as card, which is
        // why card's tag is cleared below.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Guideline) bindings[8]
                , (androidx.cardview.widget.CardView) bindings[0]
                , (com.quavilio.operations.ui.field.card.base.view.MPLineChart) bindings[2]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[9]
                , (android.widget.ProgressBar) bindings[10]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        this.card.setTag(null);
        // setRootTag stores this binding on root so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a rebind only marks the binding clean; hasPendingBindings then
            // returns false until the next invalidateAll.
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so every id is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
