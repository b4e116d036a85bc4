/*
 * Abstract binding for a collapsing weather header that exposes the collapsing container,
 * condition icon, wind direction icon and wind speed text as public final fields. The app bar,
 * frame and toolbar passed to the constructor are not kept, so callers reach them through the view
 * tree.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class WeatherHeaderBinding extends ViewDataBinding {

    public final CollapsingToolbarLayout collapsingContainer;
    public final ImageView conditionIcon;
    public final ImageView windDirection;
    public final TextView windSpeed;

    /**
     * Two parameters are ImageViews, so subclasses must keep the condition icon before the wind
     * direction icon.
     */
    protected WeatherHeaderBinding(Object bindingComponent, View root, int localFieldCount
            , AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingContainer, ImageView conditionIcon, FrameLayout frame
            , Toolbar toolbar, ImageView windDirection, TextView windSpeed) {
        super(bindingComponent, root, localFieldCount);
        this.collapsingContainer = collapsingContainer;
        this.conditionIcon = conditionIcon;
        this.windDirection = windDirection;
        this.windSpeed = windSpeed;
    }

}
