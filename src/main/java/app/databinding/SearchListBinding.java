/*
 * Concrete binding for a list screen with an included search bar and a progress view, built on
 * ListSearchBinding. mapBindings fills four slots, and the private constructor passes the list and
 * progress views up, keeps the root layout and the search bar's binding, and links that binding as
 * a child. The rebind methods handle this binding's dirty flag and then forward to the child.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cynorix.cropio.R;


public class SearchListBinding extends ListSearchBinding {
    private static final IncludedLayouts sIncludes     = new IncludedLayouts(4);

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The search bar is included inside slot 0, and its binding lands in slot 2.
        sIncludes.setIncludes(0, new String[]{"include_search_bar",}, new int[]{2,},
            new int[]{R.layout.include_search_bar,});
        sViewsWithIds.put(R.id.list, 1);
        // The progress view uses the platform id android.R.id.progress, and slot 3 is cast to
        // ProgressBar.
        sViewsWithIds.put(android.R.id.progress, 3);
    }
    private          long          mDirtyFlags   = -1L;

    private final    RelativeLayout rootLayout;
    private final    ConstraintBaseBinding includedSearchBarBinding;

    @Override
    protected void executeBindings() {
        synchronized (this) {

            mDirtyFlags = 0L;
        }
        // The child binding runs in the same pass, after this binding's flags are cleared.
        executeBindingsOn(this.includedSearchBarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the search bar binding also counts as pending here.
        if (this.includedSearchBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        this.includedSearchBarBinding.invalidateAll();
        requestRebind();
    }

    public SearchListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,  mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (ProgressBar) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Assigned and linked before invalidateAll, which calls the child's invalidateAll and
        // needs this field set.
        this.includedSearchBarBinding = (ConstraintBaseBinding) bindings[2];
        this.setContainedBinding(this.includedSearchBarBinding);
        setRootTag(root);
        invalidateAll();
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
