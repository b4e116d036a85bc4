/*
 * Abstract data-binding base for a work type row that holds its icon, recommendation icon, left
 * and right line views, and time period, work type and work type group texts in public final
 * fields set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WorkTypeItemBinding extends ViewDataBinding {
    public final ImageView   icon;

    public final View        leftLine;

    public final ImageView   recommendationIcon;

    public final View        rightLine;

    public final TextView    timePeriod;

    public final TextView    workType;

    public final TextView    workTypeGroup;

    /**
     * Three TextView arguments end the list (timePeriod, workType, workTypeGroup), so swapped
     * arguments still compile; keep this order.
     */
    protected WorkTypeItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView icon, View leftLine,
            ImageView recommendationIcon, View rightLine,
            TextView timePeriod, TextView workType,
            TextView workTypeGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.leftLine = leftLine;
        this.recommendationIcon = recommendationIcon;
        this.rightLine = rightLine;
        this.timePeriod = timePeriod;
        this.workType = workType;
        this.workTypeGroup = workTypeGroup;
    }
}
