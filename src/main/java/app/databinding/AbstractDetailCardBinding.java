package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractDetailCardBinding extends ViewDataBinding {
    public final ImageView arrowView;
    public final ImageView badgeIconView;
    public final TextView footerView;
    public final ImageView iconView;
    public final TextView labelView;
    public final TextView subtitleView;
    public final TextView unitView;
    public final TextView valueView;

    /**
     * Argument order differs from field order, with an unstored LinearLayout in second place.
     * Several neighbours share TextView or ImageView, so a swapped argument still compiles. The
     * fields are final and set only here.
     */
    protected AbstractDetailCardBinding(final Object o, final View view, final int n, final TextView labelView, final LinearLayout linearLayout, final TextView valueView, final TextView unitView, final ImageView iconView, final TextView subtitleView, final ImageView badgeIconView, final ImageView arrowView, final TextView footerView) {
        super(o, view, n);
        this.labelView = labelView;
        this.valueView = valueView;
        this.unitView = unitView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.badgeIconView = badgeIconView;
        this.arrowView = arrowView;
        this.footerView = footerView;
    }
}
