/*
 * Binds a crop list layout with a recycler view, an empty-state view and a scroll view, handing
 * them to the nested-list base class and keeping the FrameLayout root. Nothing is bound at
 * runtime; construction attaches the binding and marks it dirty, and executeBindings clears the
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FieldCropsBinding extends AbstractNestedListBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Only slots 2 and 3 come from ids; slot 1, passed as the scroll view, has no entry here,
        // so mapBindings fills it from that view's binding tag instead.
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.field_crops_list_view, 2);
        VIEWS_WITH_IDS.put(android.R.id.empty, 3);
    }
    // views
    private final android.widget.FrameLayout mRoot;

    private long mDirtyFlags = -1L;

    public FieldCropsBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root, the scroll view, the list and the empty view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }
    private FieldCropsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (com.quavilio.operations.ui.view.common.AdvancedRecyclerView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            );
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        // The scroll view was found by its tag like the root, so its tag is cleared too.
        this.scrollView.setTag(null);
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
