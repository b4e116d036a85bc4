package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes an icon, a CheckBox and its label as public final fields, each set once in the
 * constructor.
 */
public abstract class CheckableItemBinding extends ViewDataBinding {

    public final ImageView icon;
    public final CheckBox checkBox;
    public final TextView label;

    protected CheckableItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, CheckBox checkBox, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.checkBox = checkBox;
        this.label = label;
    }
}
