/*
 * Binds a field history screen with no binding variables. mapBindings fills a 4-slot array: slot 0
 * is the root FrameLayout kept as rootLayout, slots 2 and 3 come from the ids below, and slots 1
 * to 3 are passed to AdvancedListBinding. Afterwards only mDirtyFlags changes, set by
 * invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.cynorix.cropio.R;

public class FieldHistoryBinding extends AdvancedListBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout rootLayout;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public FieldHistoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    // view ids mapped to their index in the bindings array
    static {
        // Slot 1 has no id entry, so mapBindings can fill it only from a numbered binding tag in
        // the layout.
        sViewsWithIds.put(R.id.field_history_list_view, 2);
        sViewsWithIds.put(android.R.id.empty, 3);
    }

    private FieldHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.core.widget.NestedScrollView) bindings[3]
                , (com.quavilio.operations.ui.view.common.AdvancedRecyclerView) bindings[2]
                , (androidx.core.widget.NestedScrollView) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the binding tag on the superclass's fieldHistoryListView before setRootTag
        // registers this binding on root.
        this.fieldHistoryListView.setTag(null);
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
