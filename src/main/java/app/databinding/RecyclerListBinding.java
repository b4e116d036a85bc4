package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;

/**
 * Base exposing an AdvancedRecyclerView as recyclerView. Subclasses pass the recycler first, then
 * the progress bar.
 */
public abstract class RecyclerListBinding extends ViewDataBinding {

    public final AdvancedRecyclerView recyclerView;

    protected RecyclerListBinding(Object bindingComponent, View root, int localFieldCount
            , AdvancedRecyclerView recyclerView
            , ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
