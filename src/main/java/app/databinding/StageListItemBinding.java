/*
 * Binds a stage list item with a title, add and delete buttons, a divider, guidelines, a stage
 * title and subtitle, and a ConstraintLayout Group, handing ten id'd views to the group base class
 * and keeping the root. Construction maps the views once, attaches the binding and marks it dirty;
 * executeBindings only clears the flag because the layout has no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class StageListItemBinding extends AbstractGroupBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.title, 1);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.add_button, 2);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.delete_button, 3);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.guideline_delimiter, 4);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.guideline_left, 5);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.guideline_right, 6);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.delimiter, 7);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.stage_title, 8);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.stage_subtitle, 9);
        // data_group at slot 10 is a constraint Group, which is a view in the tree and so gets a
        // slot like the others.
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.data_group, 10);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    private long mDirtyFlags = -1L;

    public StageListItemBinding(DataBindingComponent bindingComponent, View root) {
        // 11 slots: ten ids plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
    }
    private StageListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base-class order: add button (2), group (10), delete button (3), delimiter (7), the
        // three guidelines (4 to 6), subtitle (9), stage title (8), title (1).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag before setRootTag ties this binding to the root.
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
                // -1 after construction or 1 after invalidateAll both mean a bind is pending.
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
