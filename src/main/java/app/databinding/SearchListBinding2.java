package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class SearchListBinding2 extends ProgressListBindingBase {

    private static final ViewDataBinding.i_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The search bar layout is included at slot 1 of the view at slot 0, so slot 1 holds a
        // binding rather than a view.
        sIncludes = new ViewDataBinding.i_2(4);
        sIncludes.a(0
            , new String[] { "include_search_bar" }
            , new int[] { 1 }
            , new int[] { R.layout.include_search_bar });
        sViewsWithIds = new SparseIntArray();
        // Platform ids for the empty and progress views take slots 2 and 3.
        sViewsWithIds.put(android.R.id.empty, 2);
        sViewsWithIds.put(android.R.id.progress, 3);
    }

    private long dirtyFlags = -1;
    private final ConstraintBaseBinding searchBar;

    public SearchListBinding2(l1.d_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchListBinding2(l1.d_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (ProgressBar) bindings[3]
        );
        this.container.setTag(null);
        this.searchBar = (ConstraintBaseBinding) bindings[1];
        y(searchBar);
        z(root);
        r();
    }

    @Override
    protected void i() {
        synchronized(this) {
                dirtyFlags = 0;
        }
        // Runs after this binding's own flags are cleared and outside its lock.
        ViewDataBinding.k(searchBar);
    }

    @Override
    public boolean q() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released, so this binding's lock is never held while the
        // search bar is asked.
        if (searchBar.q()) {
            return true;
        }
        return false;
    }

    @Override
    public void r() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        // Invalidation also reaches the included search bar before x() runs.
        searchBar.r();
        x();
    }

}
