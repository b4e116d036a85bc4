/*
 * Binds a FrameLayout holding a list, a progress bar and an empty-state text, each found through a
 * platform id. mapBindings fills a four-slot array with the root at slot 0, which is kept here as
 * mRoot. The other three views go to RecyclerProgressBaseBinding. With no layout variables,
 * setVariable rejects every id and executeBindings only clears the dirty flags.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


public class ListProgressBinding extends RecyclerProgressBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(android.R.id.list, 1);
        sViewsWithIds.put(android.R.id.progress, 2);
        sViewsWithIds.put(android.R.id.empty, 3);
    }
    // views
    @NonNull
    private final FrameLayout mRoot;

    public ListProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the superclass parameters rather than the slot numbers: empty text
        // (slot 3), then list (slot 1), then progress bar (slot 2).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.quavilio.operations.ui.view.common.AdvancedRecyclerView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            );
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that located the root, so setRootTag can store this binding on root.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts as all ones. The constructor's invalidateAll sets it to 0x1, so hasPendingBindings is
     * true until the first executeBindings.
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
