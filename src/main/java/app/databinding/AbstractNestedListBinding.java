/*
 * Holds a list view and a NestedScrollView of a scrolling list screen.
 */
package app.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;

public abstract class AbstractNestedListBinding extends ViewDataBinding {
    public final AdvancedRecyclerView fieldCropsListView;
    public final NestedScrollView scrollView;

    /**
     * Two NestedScrollView arguments arrive. The first is dropped and the third view argument
     * becomes scrollView, so swapping them compiles but stores the wrong one.
     */
    protected AbstractNestedListBinding(final Object o, final View view, final int n, final NestedScrollView nestedScrollView, final AdvancedRecyclerView fieldCropsListView, final NestedScrollView scrollView) {
        super(o, view, n);
        this.fieldCropsListView = fieldCropsListView;
        this.scrollView = scrollView;
    }
}
