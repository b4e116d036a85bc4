/*
 * Concrete binding for a work type row built on WorkTypeItemBinding. A static table maps seven ids
 * to slots 1 to 7, and mapBindings fills an eight-slot array with the root at 0. The private
 * constructor casts each slot into the base class's argument order. With no variables bound,
 * rebinding only sets and clears a dirty flag under the binding's lock.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynorix.cropio.R;


public class WorkTypeBinding extends WorkTypeItemBinding {

    private static final IncludedLayouts sIncludes     = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots follow the layout order, and the constructor reorders them for the base class.
        sViewsWithIds.put(R.id.left_line, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.recommendation_icon, 3);
        sViewsWithIds.put(R.id.right_line, 4);
        sViewsWithIds.put(R.id.time_period, 5);
        sViewsWithIds.put(R.id.work_type_group, 6);
        sViewsWithIds.put(R.id.work_type, 7);
    }
    /**
     * Starting at -1 leaves every bit set, so work is pending until the first executeBindings.
     */
    private          long                mDirtyFlags   = -1L;

    private final    FrameLayout         rootLayout;


    @Override
    protected void executeBindings() {
        synchronized (this) {

            mDirtyFlags = 0L;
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }


    public WorkTypeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,  mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private WorkTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches WorkTypeItemBinding: slot 2 (R.id.icon) comes first as icon, and slot
        // 7 (work_type) is passed before slot 6 (work_type_group) because the base takes workType
        // before workTypeGroup. The TextView slots share a type, so a wrong index still compiles.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (View) bindings[1]
            , (ImageView) bindings[3]
            , (View) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            );
        // Slot 0 is the root FrameLayout, found through its tag. Clearing that tag and calling
        // setRootTag come before invalidateAll, which schedules the first rebind.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
