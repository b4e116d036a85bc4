package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.StableViewPager;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Abstract Binding Class
 **/
public abstract class PagerBinding extends ViewDataBinding {
    /**
     * The pager is a StableViewPager, so the layout must use that class for this view or the cast
     * to it fails.
     */
    public final StableViewPager pager;
    public final CoordinatorLayout coordinator;
    public final TextView titleText;

    protected PagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           AppBarLayout appBarLayout, StableViewPager pager, CoordinatorLayout coordinator,
                           Toolbar toolbar, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.coordinator = coordinator;
        this.titleText = titleText;
    }

}
