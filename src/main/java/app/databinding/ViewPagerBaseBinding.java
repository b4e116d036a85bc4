package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.StableViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class ViewPagerBaseBinding extends ViewDataBinding {
  public final StableViewPager pager;

  /**
   * fab and tabLayout are not stored, so pager is the only view this type keeps.
   */
  protected ViewPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, TabLayout tabLayout, StableViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
  }
}
