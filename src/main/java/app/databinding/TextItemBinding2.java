/*
 * Binds a layout whose LinearLayout root holds one id-tagged TextView, with no layout variables
 * and no observed fields. The public constructor runs mapBindings over a two-slot array and passes
 * slot 1 to the superclass, keeping slot 0 as the root. One lock-guarded long tracks whether a
 * rebind is owed. invalidateAll sets it to 1 and requests a rebind, and executeBindings, run from
 * the pending-binding pass, resets it to 0.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

/**
 * Binding for a single TextView inside a LinearLayout root.
 */
public class TextItemBinding2 extends SingleTextBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public TextItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root at 0 and R.id.text at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TextItemBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        // The flag starts non-zero, so the binding already counts as pending before invalidateAll
        // runs.
        this.mDirtyFlags = -1L;
        (this.rootLayout = (LinearLayout) bindings[0]).setTag((Object) null);
        this.setRootTag(root);
        // Requests the first rebind, so hasPendingBindings reports true until executeBindings
        // runs.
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
            // Read under the same lock that guards every write to mDirtyFlags.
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
        // With no included layouts, mapBindings only collects views by id.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.text, 1);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is refused, so a caller setting a variable gets false and nothing changes.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
