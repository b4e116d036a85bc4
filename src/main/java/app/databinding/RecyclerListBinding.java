/*
 * Exposes the list view of a recycler list layout as a final field, set once by the protected
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {

    public final AdvancedRecyclerView list;

    protected RecyclerListBinding(Object bindingComponent, View root, int localFieldCount
            , AdvancedRecyclerView list
            , ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
    }

  /**
   * The list view under the name recyclerView, which some screens use.
   */
  public AdvancedRecyclerView getRecyclerView() {
    // Returns the same object as the public list field, so both names reach one view.
    return list;
  }
}
