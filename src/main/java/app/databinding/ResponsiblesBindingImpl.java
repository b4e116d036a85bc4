/*
 * Concrete binding for a responsibles layout, extending ButtonBarBinding2 with no variables or
 * expressions. mapBindings fills six slots: the ConstraintLayout root at 0 and the ids of
 * sViewsWithIds at 1 to 5. The private constructor reorders them into the superclass's parameter
 * order, keeps the root and schedules the first rebind. mDirtyFlags only records whether a rebind
 * is pending.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class ResponsiblesBindingImpl extends ButtonBarBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starting at -1 keeps the binding dirty until its first execution.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.responsibles, 1);
        sViewsWithIds.put(R.id.empty, 2);
        sViewsWithIds.put(R.id.new_responsible, 3);
        sViewsWithIds.put(R.id.new_responsible_progress, 4);
        sViewsWithIds.put(R.id.barrier, 5);
    }

    private final ConstraintLayout rootLayout;

    public ResponsiblesBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private ResponsiblesBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the superclass order: barrier from slot 5, empty text from 2,
        // new-responsible button from 3, its progress bar from 4, then responsibles text from 1.
        // Two of these are TextViews, so swapping them would still compile.
        super(bindingComponent, view, 0
                , (Barrier) bindings[5]
                , (TextView) bindings[2]
                , (Button) bindings[3]
                , (ProgressBar) bindings[4]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
