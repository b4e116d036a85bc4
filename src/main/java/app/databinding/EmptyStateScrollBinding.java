/*
 * Binds a layout rooted in a RelativeLayout with two NestedScrollViews, one of which carries the
 * platform empty id. mapBindings fills a three-slot array: slot 0 is the root, and slot 2 is found
 * through android.R.id.empty. Slot 1 has no entry in the id table, so it is found by its binding
 * tag. Both scroll views go to ScrollBaseBinding, and the class declares no variables.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


public class EmptyStateScrollBinding extends ScrollBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(android.R.id.empty, 2);
    }
    // views
    @NonNull
    private final RelativeLayout mRoot;

    public EmptyStateScrollBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EmptyStateScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2, the view with the empty id, is passed first and slot 1 second.
        super(bindingComponent, root, 0
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            );
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        // Clears the tag on scrollView as on the root. Views without an id entry, such as slot 1,
        // are located only through such tags.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Every bit is set at first. The constructor's invalidateAll leaves bit 0 set until
     * executeBindings resets the flags to zero.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
