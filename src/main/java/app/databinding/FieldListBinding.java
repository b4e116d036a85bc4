/*
 * Concrete binding for a list layout with a fast scroller. mapBindings walks the inflated tree
 * once into a seven-slot array, and the private constructor casts those slots into the view fields
 * that FastScrollListBinding declares. The layout has no variables, so the bind cycle only tracks
 * a dirty flag: invalidateAll sets it and asks for a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.field.list.view.FieldGroupSectionTitleIndicator;
import com.cynorix.cropio.R;

import xyz.danoz.recyclerviewfastscroller.AdvVerticalRecyclerViewFastScroller;

public class FieldListBinding extends FastScrollListBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Nonzero while a rebind is pending; every read and write takes the binding's own lock.
     */
    private long mDirtyFlags;

    public FieldListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FieldListBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not in index order. A slot
        // whose view has a different type fails its cast with ClassCastException.
        super(bindingComponent, root, 0, (NestedScrollView) bindings[3], (AdvVerticalRecyclerViewFastScroller) bindings[6], (LinearLayout) bindings[4], (View) bindings[2], (NestedScrollView) bindings[1], (FieldGroupSectionTitleIndicator) bindings[5]);
        // -1 marks all bits dirty until the invalidateAll call below narrows the value to 1.
        this.mDirtyFlags = -1L;

        (this.rootLayout = (RelativeLayout) bindings[0]).setTag((Object) null);
        this.scrollView.setTag((Object) null);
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
        (sViewsWithIds = new SparseIntArray()).put(R.id.list_layout, 2);
        FieldListBinding.sViewsWithIds.put(android.R.id.empty, 3);
        FieldListBinding.sViewsWithIds.put(android.R.id.list, 4);
        FieldListBinding.sViewsWithIds.put(R.id.section_indicator, 5);
        FieldListBinding.sViewsWithIds.put(R.id.fast_scroller, 6);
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
