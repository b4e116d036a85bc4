/*
 * Binds a crop-selection layout rooted in a NestedScrollView with crop labels, a crop list, date
 * labels, a types container and an add-objects checkbox. mapBindings fills a six-slot array from
 * the id table, with the root at slot 0. This class keeps the root as mScrollRoot, while slots 1
 * to 5 go to CheckListBaseBinding. The layout has no variables, so binding work amounts to
 * resetting the dirty flags.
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


public class CropSelectionBinding extends CheckListBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.crop_labels, 1);
        sViewsWithIds.put(R.id.crop_list, 2);
        sViewsWithIds.put(R.id.date_labels, 3);
        sViewsWithIds.put(R.id.types_radio_group, 4);
        sViewsWithIds.put(R.id.add_objects_check, 5);
    }
    // views
    @NonNull
    private final NestedScrollView mScrollRoot;

    public CropSelectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CropSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The checkbox from slot 5 comes first, and slots 1 to 4 follow in ascending order.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.quavilio.operations.ui.view.common.AdvancedRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            );
        // The scroll root is held only here, since none of the views passed to the superclass
        // comes from slot 0.
        this.mScrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag by which mapBindings found the root, leaving setRootTag to store this
        // binding on root.
        this.mScrollRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * All bits are set until the constructor's invalidateAll leaves only bit 0. hasPendingBindings
     * reports true until executeBindings zeroes it.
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
