/*
 * Abstract binding for a tabbed screen. The constructor takes a TabLayout and a StableViewPager
 * and exposes the pager as its one public field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.StableViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Abstract Binding Class
 **/
public abstract class TabsBinding extends ViewDataBinding {
    public final StableViewPager pager;

    protected TabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          TabLayout tabs, StableViewPager pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
    }

}
