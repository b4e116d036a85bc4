/*
 * Exposes the ViewPager of a data-bound layout as a final field; a concrete subclass passes the
 * binding component, root view and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Views of fragment_operations_pager_container: the pager of operation pages.
 */
public abstract class ViewPagerBinding2 extends ViewDataBinding {
  @NonNull
  public final ViewPager pager;

  protected ViewPagerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
  }
}
