package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractGroupBinding extends ViewDataBinding {
    public final ImageView badgeView;
    public final Group contentGroup;
    public final View dividerView;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * Order is icon, group, badge, divider, three guidelines, title, subtitle, then a final
     * TextView that is not stored. Icon and badge are both ImageViews, so swapping them compiles
     * silently.
     */
    protected AbstractGroupBinding(final Object o, final View view, final int n, final ImageView iconView, final Group contentGroup, final ImageView badgeView, final View dividerView, final Guideline guideline, final Guideline guideline2, final Guideline guideline3, final TextView titleView, final TextView subtitleView, final TextView textView) {
        super(o, view, n);
        this.iconView = iconView;
        this.contentGroup = contentGroup;
        this.badgeView = badgeView;
        this.dividerView = dividerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
