package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemRowBinding extends ViewDataBinding {

    public final TextView consultantName;
    public final TextView startEndDate;
    public final ImageView statusIcon;
    public final TextView type;

    protected ItemRowBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout actionButton, TextView actionTitle, ImageView actionIcon, TextView text, ImageView statusIcon, TextView type) {
        super(bindingComponent, root, localFieldCount);
        // consultantName holds the actionTitle argument and startEndDate holds the text argument, so the field
        // names differ from the parameter names.
        this.consultantName = actionTitle;
        this.startEndDate = text;
        this.statusIcon = statusIcon;
        this.type = type;
    }
}
