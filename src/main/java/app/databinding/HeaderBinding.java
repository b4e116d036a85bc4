/*
 * Abstract header binding that exposes a crop icon, title, subtitle, avatar, detail and value
 * texts, two dividers, a status icon, and a work type icon with its name, all as public final
 * views. A subclass passes the views found in its layout to the constructor. The constructor hands
 * the component, root and field count to the base class first and then stores the views. Because
 * every field is final, each one is set exactly once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract Binding Class
 **/
public abstract class HeaderBinding extends ViewDataBinding {
    public final ImageView cropIcon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView avatar;
    public final TextView detailText;
    /**
     * Typed as plain View, so any view class can fill the divider slots.
     */
    public final View divider1;
    public final View divider2;
    public final TextView valueText;
    public final ImageView statusIcon;
    public final ImageView workTypeIcon;
    public final TextView workTypeName;

    protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            ImageView cropIcon, TextView titleText, TextView subtitleText, ImageView avatar,
                            Guideline guidelineStart, TextView detailText, Guideline guidelineEnd, View divider1,
                            View divider2, TextView valueText, ImageView statusIcon, ImageView workTypeIcon,
                            TextView workTypeName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cropIcon = cropIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.avatar = avatar;
        this.detailText = detailText;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.valueText = valueText;
        this.statusIcon = statusIcon;
        this.workTypeIcon = workTypeIcon;
        this.workTypeName = workTypeName;
    }

}
