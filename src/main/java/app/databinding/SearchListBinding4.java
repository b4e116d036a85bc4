/*
 * Gives typed access to a list screen that nests an included search bar layout as a child binding.
 * mapBindings fills 5 slots: slot 0 is the root, slot 1 is the include_search_bar binding, and
 * slots 2 to 4 are the list, the platform progress view and the platform empty view. The list,
 * progress and empty views go to RecyclerProgressBinding. Every flag method also forwards to the
 * child binding, so invalidating, checking for pending work and executing cover the search bar
 * too.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;
import com.cynorix.cropio.R;

public class SearchListBinding4 extends RecyclerProgressBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;;
    @Nullable
    private static final SparseIntArray sViewsWithIds;;
    @NonNull
    private final ConstraintBaseBinding searchBar;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public SearchListBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // sIncludes tells mapBindings to put the search bar's binding, not its view, in slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SearchListBinding4(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Passed as empty view (4), list (2), progress (3).
        super(bindingComponent, root, 0, (TextView) bindings[4], (AdvancedRecyclerView) bindings[2], (ProgressBar) bindings[3]);
        this.mDirtyFlags = -1L;
        this.searchBar = (ConstraintBaseBinding) bindings[1];
        // Registers the search bar as a binding contained in this one.
        this.setContainedBinding((ViewDataBinding) this.searchBar);

        (this.rootLayout = (ConstraintLayout) bindings[0]).setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // A full invalidation also marks the search bar dirty, so the next rebind refreshes both.
        this.searchBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // When this binding is clean, pending work can still come from the child. The result is
        // true if either one is dirty.
        return this.searchBar.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Runs the child's pending bindings in the same pass as this one.
        ViewDataBinding.executeBindingsOn((ViewDataBinding) this.searchBar);
    }

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(5)).setIncludes(0, new String[] { "include_search_bar" }, new int[] { 1 }, new int[] { R.layout.include_search_bar });
        (sViewsWithIds = new SparseIntArray()).put(R.id.list, 2);
        // progress and empty are platform ids from android.R, not app ids.
        SearchListBinding4.sViewsWithIds.put(android.R.id.progress, 3);
        SearchListBinding4.sViewsWithIds.put(android.R.id.empty, 4);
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
