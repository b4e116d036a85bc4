/*
 * Base binding for a list screen that exposes the AdvancedRecyclerView as list; subclasses pass
 * the empty-state text, the list and the progress bar, in that order.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RecyclerProgressBinding extends ViewDataBinding {
  @NonNull
  public final com.quavilio.operations.ui.view.common.AdvancedRecyclerView list;
  protected RecyclerProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView emptyView, com.quavilio.operations.ui.view.common.AdvancedRecyclerView list, android.widget.ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }
}
