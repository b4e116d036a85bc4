package app.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;

/**
 * Exposes a recycler view and the scroll view around it. The empty-layout view passed in is not
 * kept.
 */
public abstract class RecyclerScrollBaseBinding extends ViewDataBinding {
  public final AdvancedRecyclerView recyclerView;

  public final NestedScrollView scrollView;

  /**
   * The parameter order is emptyLayout, recyclerView, scrollView, and callers must pass their
   * slots in that order.
   */
  protected RecyclerScrollBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView emptyLayout, AdvancedRecyclerView recyclerView, NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
  }
}
