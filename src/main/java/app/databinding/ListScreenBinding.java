/*
 * Binds a list screen layout with a title, add button, divider, guidelines, a recycler list and an
 * empty-state block, passing ten id'd views to the recycler base class and keeping the
 * ConstraintLayout root here. Construction maps all views in one pass, attaches the binding to its
 * root and marks it dirty; since the layout declares no variables, executeBindings only clears
 * that mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListScreenBinding extends AbstractRecyclerBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.title, 1);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.add_button, 2);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.guideline_delimiter, 3);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.guideline_left, 4);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.guideline_right, 5);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.delimiter, 6);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.list, 7);
        // android.R.id.empty is the platform id rather than an app id, yet it is mapped the same
        // way, to slot 8.
        VIEWS_WITH_IDS.put(android.R.id.empty, 8);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.empty_title, 9);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.empty_subtitle, 10);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    private long mDirtyFlags = -1L;

    public ListScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 11 slots: ten ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
    }
    private ListScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are in base-class parameter order: slot 2, the add button, first and slot 1, the
        // title, last; the empty view at slot 8 is cast to LinearLayout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (com.quavilio.operations.ui.view.common.AdvancedRecyclerView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, so a bind stays pending until
        // executeBindings runs.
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
            // Any nonzero flag, whether -1 from construction or 1 from invalidateAll, counts as
            // pending.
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
