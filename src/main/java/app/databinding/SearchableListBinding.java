/*
 * Binds a list screen under a RelativeLayout root, with a list view, a progress bar and a search
 * bar included from the include_search_bar layout. The search bar has its own binding, which this
 * one contains. invalidateAll marks it dirty, executeBindings runs it, and hasPendingBindings asks
 * it when the local flag is clear. With no variables, the local flag only marks that a pass is
 * due.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class SearchableListBinding extends FragmentReportItemCreateBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        (includes = new ViewDataBinding.IncludedLayouts(4)).setIncludes(0, new String[] { "include_search_bar" }, new int[] { 2 }, new int[] { R.layout.include_search_bar });
        (viewsWithIds = new SparseIntArray()).put(R.id.list, 1);
        // Slot 2 belongs to the included search bar, so the progress bar takes slot 3.
        SearchableListBinding.viewsWithIds.put(android.R.id.progress, 3);
    }

    private long dirtyFlags;
    private final RelativeLayout rootLayout;
    private final ConstraintBaseBinding searchBar;

    public SearchableListBinding(final DataBindingComponent bindingComponent, final View view) {
        // Four slots: root, list, search bar and progress.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, SearchableListBinding.includes, SearchableListBinding.viewsWithIds));
    }

    private SearchableListBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Passes the list (slot 1) and progress bar (slot 3) in the superclass's order.
        super(dataBindingComponent, view, 0, (View)array[1], (ProgressBar)array[3]);
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout)array[0];
        this.rootLayout.setTag(null);
        // Slot 2 holds a binding rather than a View, hence the cast to ConstraintBaseBinding.
        this.searchBar = (ConstraintBaseBinding)array[2];
        // Registers this binding as the search bar binding's container.
        this.setContainedBinding(this.searchBar);
        this.setRootTag(view);
        this.invalidateAll();
    }

    // Clears the dirty flags and executes the search bar's bindings.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs the search bar's pending bindings in the same pass.
        ViewDataBinding.executeBindingsOn(this.searchBar);
    }

    // Reports pending bindings of this layout or of the search bar.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Reached only when the local flag is clear; the search bar then decides.
        return this.searchBar.hasPendingBindings();
    }

    // Marks everything dirty, including the search bar, and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Marks the search bar dirty too, so both rebind on the next pass.
        this.searchBar.invalidateAll();
        this.requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist, so every id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
