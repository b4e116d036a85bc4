package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemRowBinding extends ViewDataBinding {

    public final TextView title;
    public final TextView subtitle;
    public final ImageView arrowIcon;
    public final TextView value;

    protected ItemRowBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout actionButton, TextView actionTitle, ImageView actionIcon, TextView text, ImageView arrowIcon, TextView value) {
        super(bindingComponent, root, localFieldCount);
        // title holds the actionTitle argument and subtitle holds the text argument, so the field
        // names differ from the parameter names.
        this.title = actionTitle;
        this.subtitle = text;
        this.arrowIcon = arrowIcon;
        this.value = value;
    }
}
