/*
 * Concrete binding for a layout whose root is a FrameLayout with no id'd children. mapBindings
 * fills a one-slot array holding that root, which FieldBottomBarBinding keeps as its container.
 * There are no variables or observable fields, so setVariable and onFieldChange always return
 * false. Rebinding only sets and clears mDirtyFlags: invalidateAll sets it to 1 and schedules a
 * rebind, and executeBindings resets it to 0.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding whose layout is only a FrameLayout with no id'd children. The root is the only slot.
 */
public class FrameContainerBinding3 extends FieldBottomBarBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;

    public FrameContainerBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 slot: only the root container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FrameContainerBinding3(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        // This runs after super returns and before invalidateAll, so the flag is non-zero from
        // construction even though the field has no initializer.
        this.mDirtyFlags = -1L;

        // container is the root view, stored by the superclass.
        this.container.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reading the flag under the same lock as its writers keeps this check consistent with
            // a concurrent invalidateAll or executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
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
