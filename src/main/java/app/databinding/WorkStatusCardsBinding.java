/*
 * Binds a NestedScrollView holding four work-type group cards, one each for planned, in-progress,
 * completed and canceled status. mapBindings fills a five-slot array from the id table, with the
 * root at slot 0 kept as mScrollRoot. The four cards are passed to WorkTypeGroupBaseBinding. The
 * layout declares no variables, so rebinding only resets the dirty flags that invalidateAll sets.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;


public class WorkStatusCardsBinding extends WorkTypeGroupBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is left for the root, so the four cards take slots 1 to 4 and the array needs
        // five entries.
        sViewsWithIds.put(R.id.status_planned_card, 1);
        sViewsWithIds.put(R.id.status_in_progress_card, 2);
        sViewsWithIds.put(R.id.status_completed_card, 3);
        sViewsWithIds.put(R.id.status_canceled_card, 4);
    }
    // views
    @NonNull
    private final NestedScrollView mScrollRoot;

    public WorkStatusCardsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WorkStatusCardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cards are passed in reverse slot order: canceled (4), completed (3), in progress
        // (2), planned (1).
        super(bindingComponent, root, 0
            , (com.quavilio.operations.ui.view.agro.operation.WorkTypeGroupCardView) bindings[4]
            , (com.quavilio.operations.ui.view.agro.operation.WorkTypeGroupCardView) bindings[3]
            , (com.quavilio.operations.ui.view.agro.operation.WorkTypeGroupCardView) bindings[2]
            , (com.quavilio.operations.ui.view.agro.operation.WorkTypeGroupCardView) bindings[1]
            );
        this.mScrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root's lookup tag so setRootTag can attach this binding to root.
        this.mScrollRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with all bits set. The constructor's invalidateAll leaves only bit 0, so
     * hasPendingBindings is true until the first executeBindings.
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
