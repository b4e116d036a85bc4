/*
 * Base binding type exposing a ViewPager2 and a TabLayout. A subclass supplies them through the
 * protected constructor, which keeps these two as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class PagerTabsBinding extends ViewDataBinding {

    public final ViewPager2 pager;
    public final TabLayout tabLayout;

    protected PagerTabsBinding(Object bindingComponent, View root, int localFieldCount, ViewPager2 pager, FrameLayout frame, TabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.pager = pager;
        this.tabLayout = tabLayout;
    }
}
