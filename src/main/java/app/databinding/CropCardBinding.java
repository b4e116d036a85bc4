/*
 * Binds a crop card layout with no variables: mapBindings fills ten slots in one pass over the
 * view tree, the nine id'd views go to the detail-card base class, and the root ConstraintLayout
 * is kept here. After construction the binding is attached to its root and marked dirty;
 * executeBindings only resets the flag because there is nothing to bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CropCardBinding extends AbstractDetailCardBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.status_icon, 1);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.recommendation_icon, 2);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.body, 3);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.type, 4);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.crop_name, 5);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.start_end_date, 6);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.completed_date, 7);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.applications, 8);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.sync_flag, 9);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    /**
     * Set to -1 here and to 1 by invalidateAll; either nonzero value means a bind is pending until
     * executeBindings zeroes it.
     */
    private long mDirtyFlags = -1L;

    public CropCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
    }
    private CropCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in the base class's parameter order, so slot 8 (applications) comes first
        // and slot 4 (type) last; swapping a TextView slot with an ImageView slot would fail the
        // cast with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the plain tag on the root view before setRootTag associates this binding with it.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
                mDirtyFlags = 0x0L;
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist in this layout, so every id is rejected and the caller learns the
    // variable was not set.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
