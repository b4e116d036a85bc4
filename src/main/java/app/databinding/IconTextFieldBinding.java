package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a row with a leading icon, a title, a value and a trailing action icon.
 */
public abstract class IconTextFieldBinding extends ViewDataBinding {
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;

    /**
     * The two ImageViews and two TextViews share types, so the order must stay icon, title, value,
     * actionIcon.
     */
    protected IconTextFieldBinding(final Object bindingComponent, final View root, final int localFieldCount, final ImageView icon, final TextView titleText, final TextView valueText, final ImageView actionIcon) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.valueText = valueText;
        this.actionIcon = actionIcon;
    }

}
