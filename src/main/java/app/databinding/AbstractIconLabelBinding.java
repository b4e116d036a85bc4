package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractIconLabelBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * Title and subtitle are both TextViews, so passing them in the wrong order compiles silently.
     */
    protected AbstractIconLabelBinding(final Object o, final View view, final int n, final ImageView iconView, final TextView titleView, final TextView subtitleView) {
        super(o, view, n);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
