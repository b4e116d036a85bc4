/*
 * Binds a layout whose root is itself a single floating action button. With no id table,
 * mapBindings fills a one-slot array, finding the button by its root tag. The button is passed to
 * RalsarixFabLocationBinding. Rebinding consists only of clearing the dirty flags, since no
 * variables are declared.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;


public class SingleFabBinding extends RalsarixFabLocationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the only view is the root, which is located by tag and needs no id entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public SingleFabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SingleFabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[0]
            );
        // After mapping, the tag on fab is cleared, and setRootTag stores this binding on root.
        this.fab.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts as all ones. invalidateAll in the constructor sets it to 0x1, so hasPendingBindings
     * is true until executeBindings runs.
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
