/*
 * Binds a LinearLayout that hosts five containers, four FrameLayouts and one
 * FragmentContainerView, and hands them to FrameContainerBinding2 in that class's parameter order.
 * Construction maps a 6-slot array, keeps the root, registers the binding on it and marks it
 * dirty. executeBindings then only resets the flag, since there are no variables or observed
 * fields.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.cynorix.cropio.R;

public class HomeContainersBinding extends FrameContainerBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers 1 to 5 index the array returned by mapBindings; the constructor below reads
        // the slots by these numbers, so editing one side alone casts the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recommendation_container, 1);
        sViewsWithIds.put(R.id.main_info_container, 2);
        sViewsWithIds.put(R.id.agro_plan_container, 3);
        sViewsWithIds.put(R.id.applications_container, 4);
        sViewsWithIds.put(R.id.machine_tasks_container, 5);
    }

    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    public HomeContainersBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HomeContainersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the order 3, 4, 5, 2, 1. For example, the container mapped to 3
        // is the first argument, and the FragmentContainerView in slot 5 is the third.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[4]
            , (FragmentContainerView) bindings[5]
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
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
