/*
 * Binds a list screen with a recycler, an empty-state text and a progress bar, and no binding
 * variables. mapBindings fills a 4-slot array, slot 0 being the root FrameLayout kept as
 * rootLayout and slots 1 to 3 the ids below, handed to AdvancedRecyclerBinding. Only mDirtyFlags
 * changes afterwards, set by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.cynorix.cropio.R;

public class ListStateBinding extends AdvancedRecyclerBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout rootLayout;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListStateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.list, 1);
        // android.R.id.empty and android.R.id.progress are platform ids, so the layout must use
        // @android:id/ for these two views.
        sViewsWithIds.put(android.R.id.empty, 2);
        sViewsWithIds.put(android.R.id.progress, 3);
    }

    private ListStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is empty text, list, then progress bar, that is slots 2, 1 and 3.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (com.quavilio.operations.ui.view.common.AdvancedRecyclerView) bindings[1]
                , (android.widget.ProgressBar) bindings[3]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
