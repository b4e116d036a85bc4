/*
 * Base binding type for a row with an icon and four texts named day, precip, tempHigh and tempLow.
 * A subclass passes the views from the inflated layout through the protected constructor, and the
 * fields never change afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemDetailBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView day;
    public final TextView precip;
    public final TextView tempHigh;
    public final TextView tempLow;

    protected ItemDetailBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView day, TextView precip, TextView tempHigh, TextView tempLow) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.day = day;
        this.precip = precip;
        this.tempHigh = tempHigh;
        this.tempLow = tempLow;
    }
}
