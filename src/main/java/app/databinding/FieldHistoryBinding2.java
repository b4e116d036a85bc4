/*
 * Binds a tabbed history layout with no data variables. mapBindings collects the root FrameLayout
 * and two views found by id into a 3-slot array; the tab layout and pager go to TabsBinding and
 * the root is kept here. Because there is nothing to bind, the rebind methods only share a dirty
 * flag under the instance lock.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.StableViewPager;
import com.google.android.material.tabs.TabLayout;
import com.cynorix.cropio.R;

public class FieldHistoryBinding2 extends TabsBinding {

    private static final ViewDataBinding.IncludedLayouts includedViews = null;
    /**
     * The id-to-slot map sends pager to slot 1 and field_history_tab_layout to slot 2. Slot 0 is
     * the root.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.pager, 1);
        viewsWithIds.put(R.id.field_history_tab_layout, 2);
    }
    // views
    private final FrameLayout rootLayout;

    public FieldHistoryBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedViews, viewsWithIds));
    }
    private FieldHistoryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows TabsBinding's constructor, so slot 2 (tabs) comes before slot 1
        // (pager).
        super(bindingComponent, root, 0
            , (TabLayout) bindings[2]
            , (StableViewPager) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout tag read during mapping before setRootTag stores this binding on the
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)  {
                return true;
            }
        }
        return false;
    }
    /**
     * Sets the flag to 1 and schedules a pass; executeBindings drops it back to 0.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
    // dirty flag
    private long dirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
