package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.StableViewPager;

/**
 * Base binding exposing the StableViewPager to screens that host pages.
 */
public abstract class ViewPagerBinding extends ViewDataBinding {
    @NonNull
    public final StableViewPager viewPager;

    protected ViewPagerBinding(final Object bindingComponent, final View root, final int localFieldCount, final StableViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
    }
}
