/*
 * Binds a layout whose LinearLayout root holds a Toolbar and a FragmentContainerView, which
 * mapBindings collects by id into a three-slot array. The private constructor passes both views to
 * the superclass, clears the root's tag, stores this binding on the root and marks everything
 * pending. With no variables or observed fields, the binding cycle is just one flag. invalidateAll
 * sets it and requests a rebind, hasPendingBindings reads it, and executeBindings clears it, each
 * under the instance lock.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.cynorix.cropio.R;

/**
 * Binding for a LinearLayout holding a toolbar above a fragment container.
 */
public class ToolbarContainerBinding2 extends ToolbarContainerBindingBase  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;;
    @Nullable
    private static final SparseIntArray sViewsWithIds;;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * A value of 0 means nothing is pending, and any other value means a rebind is owed.
     */
    private long mDirtyFlags;

    public ToolbarContainerBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, the toolbar (1) and the fragment container (2).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ToolbarContainerBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The container (slot 2) is passed before the toolbar (slot 1) to match the superclass
        // parameter order.
        super(bindingComponent, root, 0, (FragmentContainerView) bindings[2], (Toolbar) bindings[1]);
        this.mDirtyFlags = -1L;

        (this.rootLayout = (LinearLayout) bindings[0]).setTag((Object) null);
        this.setRootTag(root);
        // Marks the binding pending and requests the first rebind.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The request comes after the flag is set, so the pass it schedules finds the binding
        // pending.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        (sViewsWithIds = new SparseIntArray()).put(R.id.toolbar, 1);
        ToolbarContainerBinding2.sViewsWithIds.put(R.id.fragment_container, 2);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false reports that no observed field needs a rebind; none is registered, since the
    // local field count passed up is 0.
    return false;
  }
}
