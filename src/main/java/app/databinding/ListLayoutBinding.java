/*
 * Builds the binding for a list screen rooted in a frame layout. mapBindings fills four slots: the
 * scroll view by its tag, and the header and progress views by id. The private constructor then
 * passes them to ListBaseBinding. No variables are bound, so executeBindings only resets the dirty
 * flags.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;


public class ListLayoutBinding extends ListBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The header (slot 2) and progress (slot 3) have id entries; slot 1, the scroll view, is found by its tag.
        sViewsWithIds.put(R.id.list_layout, 2);
        // Uses the platform progress id, not an app id, so the layout must declare that id on its
        // progress view.
        sViewsWithIds.put(android.R.id.progress, 3);
    }
    // views
    private final FrameLayout root;
    /**
     * All bits set, so a pending rebind is reported until executeBindings runs.
     */
    private long dirtyFlags = -1;

    public ListLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Size 4: root at 0, scroll view at 1, header at 2, progress at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Header and progress are cast only to View, so any view class works there, but the scroll
        // view must be a NestedScrollView.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[2]
                , (androidx.core.widget.NestedScrollView) bindings[1]
                , (android.view.View) bindings[3]
        );
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        // listScroll is assigned by the super call, so its binding tag can only be cleared after
        // that call.
        this.listScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending; requestRebind then schedules executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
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
