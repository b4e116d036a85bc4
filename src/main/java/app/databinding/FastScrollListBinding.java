/*
 * Holds the fast scroller, the list layout and a NestedScrollView for a scrolling list screen;
 * subclasses pass the views by position.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FastScrollListBinding extends ViewDataBinding {
  @NonNull
  public final xyz.danoz.recyclerviewfastscroller.AdvVerticalRecyclerViewFastScroller fastScroller;
  @NonNull
  public final android.view.View listLayout;
  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;
  /**
   * The scrollView field comes from the fifth argument, not the first, though both are
   * NestedScrollView, so swapping them compiles but exposes the other view.
   */
  protected FastScrollListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.core.widget.NestedScrollView scrollContent, xyz.danoz.recyclerviewfastscroller.AdvVerticalRecyclerViewFastScroller fastScroller, android.widget.LinearLayout fieldListPopupWindow, android.view.View listLayout, androidx.core.widget.NestedScrollView scrollView, com.quavilio.operations.ui.field.list.view.FieldGroupSectionTitleIndicator sectionTitleIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fastScroller = fastScroller;
    this.listLayout = listLayout;
    this.scrollView = scrollView;
  }
}
