/*
 * Binds a list screen that has a list view, a progress bar, an empty-state text and a search bar
 * included from the include_search_bar layout. The included layout has its own binding, which this
 * one contains. Construction links it, invalidateAll marks it dirty, executeBindings runs it, and
 * hasPendingBindings asks it when the local flag is clear. This layout has no variables, so its
 * own flag only marks that a pass is due.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class ListWithSearchBinding extends FragmentFoldersPickerBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        (includes = new ViewDataBinding.IncludedLayouts(5)).setIncludes(0, new String[] { "include_search_bar" }, new int[] { 2 }, new int[] { R.layout.include_search_bar });
        (viewsWithIds = new SparseIntArray()).put(R.id.list, 1);
        // Slot 2 is missing here because setIncludes already gives it to the search bar binding,
        // and slot 0 is the root.
        ListWithSearchBinding.viewsWithIds.put(android.R.id.progress, 3);
        ListWithSearchBinding.viewsWithIds.put(android.R.id.empty, 4);
    }

    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    private final ConstraintBaseBinding searchBar;

    public ListWithSearchBinding(final DataBindingComponent bindingComponent, final View view) {
        // Five slots: root, list, search bar, progress and empty text.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, ListWithSearchBinding.includes, ListWithSearchBinding.viewsWithIds));
    }

    private ListWithSearchBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Passes empty text (slot 4), list (slot 1) and progress bar (slot 3) in the superclass's
        // order.
        super(dataBindingComponent, view, 0, (TextView)array[4], (View)array[1], (ProgressBar)array[3]);
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout)array[0];
        this.rootLayout.setTag(null);
        // Slot 2 holds the included layout's binding rather than a View, hence the cast to
        // ConstraintBaseBinding.
        this.searchBar = (ConstraintBaseBinding)array[2];
        // Registers this binding as the container of the search bar binding.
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
        // Runs the search bar's pending bindings in the same pass as this one.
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
        // Reached only when the local flag is clear; the answer then depends only on the search
        // bar.
        return this.searchBar.hasPendingBindings();
    }

    // Marks everything dirty, including the search bar, and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Marks the search bar dirty as well, so the next pass rebinds both.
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
