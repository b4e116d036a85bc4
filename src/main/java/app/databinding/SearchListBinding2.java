/*
 * Binds a list layout whose ConstraintLayout root includes a nested search-bar layout, along with
 * an empty text and a progress bar. The included layout has its own binding, stored in searchBar
 * and registered as a child with setContainedBinding. executeBindings, hasPendingBindings and
 * invalidateAll each forward to that child, so the parent reports pending work while either
 * binding is dirty.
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

public class SearchListBinding2 extends ProgressListBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the 4-slot array. The include entry says the view in slot 0 contains an
        // include_search_bar layout whose binding object goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
            , new String[] { "include_search_bar" }
            , new int[] { 1 }
            , new int[] { R.layout.include_search_bar });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(android.R.id.empty, 2);
        sViewsWithIds.put(android.R.id.progress, 3);
    }

    private long dirtyFlags = -1;
    private final ConstraintBaseBinding searchBar;

    public SearchListBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (ProgressBar) bindings[3]
        );
        this.container.setTag(null);
        this.searchBar = (ConstraintBaseBinding) bindings[1];
        // Registers searchBar as a contained binding of this one, so the child is linked to this
        // binding as its container.
        setContainedBinding(searchBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
        // Runs any pending bindings of the included search bar after this binding's own flag has
        // been reset.
        ViewDataBinding.executeBindingsOn(searchBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (searchBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        searchBar.invalidateAll();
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
