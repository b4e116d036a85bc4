/*
 * Abstract data-binding base for a row of four image views and three text views, stored as public
 * final fields when a generated subclass calls the constructor. Parameters map to fields in the
 * same order; three are renamed, title to titleView, subtitle to subtitleView and value to
 * valueView.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class IconRowBaseBinding extends ViewDataBinding {
    public final android.widget.ImageView leadingIcon;
    public final android.widget.ImageView trailingIcon;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    public final android.widget.ImageView actionIcon;
    public final android.widget.ImageView statusIcon;
    public final android.widget.TextView valueView;

    protected IconRowBaseBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.ImageView leadingIcon
            , android.widget.ImageView trailingIcon
            , android.widget.TextView title
            , android.widget.TextView subtitle
            , android.widget.ImageView actionIcon
            , android.widget.ImageView statusIcon
            , android.widget.TextView value
    ) {
        // localFieldCount goes to ViewDataBinding unchanged; this class adds no observed fields of
        // its own.
        super(bindingComponent, root, localFieldCount);
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.titleView = title;
        this.subtitleView = subtitle;
        this.actionIcon = actionIcon;
        this.statusIcon = statusIcon;
        this.valueView = value;
    }

}
