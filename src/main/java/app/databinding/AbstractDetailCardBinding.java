/*
 * Keeps references to the eight views of a detail card: a type label, a date range, a value with
 * its unit, an applications text and three status images. The constructor takes nine views by
 * position and drops the LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractDetailCardBinding extends ViewDataBinding {
    public final ImageView syncFlag;
    public final ImageView statusIcon;
    public final TextView type;
    public final ImageView recommendationIcon;
    public final TextView applications;
    public final TextView startEndDate;
    public final TextView unitView;
    public final TextView valueView;

    /**
     * Five TextViews and three ImageViews share types, so swapping two of them compiles but binds
     * the wrong view.
     */
    protected AbstractDetailCardBinding(final Object o, final View view, final int n, final TextView applications, final LinearLayout linearLayout, final TextView valueView, final TextView unitView, final ImageView recommendationIcon, final TextView startEndDate, final ImageView statusIcon, final ImageView syncFlag, final TextView type) {
        super(o, view, n);
        this.applications = applications;
        this.valueView = valueView;
        this.unitView = unitView;
        this.recommendationIcon = recommendationIcon;
        this.startEndDate = startEndDate;
        this.statusIcon = statusIcon;
        this.syncFlag = syncFlag;
        this.type = type;
    }
}
