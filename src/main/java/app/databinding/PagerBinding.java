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
     * The photosLayoutViewPager is a StableViewPager, so the layout must use that class for this view or the cast
     * to it fails.
     */
    public final StableViewPager photosLayoutViewPager;
    public final CoordinatorLayout coordinator;
    public final TextView tvNoPhoto;

    protected PagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           AppBarLayout appBarLayout, StableViewPager photosLayoutViewPager, CoordinatorLayout coordinator,
                           Toolbar toolbar, TextView tvNoPhoto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photosLayoutViewPager = photosLayoutViewPager;
        this.coordinator = coordinator;
        this.tvNoPhoto = tvNoPhoto;
    }

}
