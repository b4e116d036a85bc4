package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base exposing one icon and one label. Subclasses pass the icon first, then the label.
 */
public abstract class IconLabelBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView label;

    protected IconLabelBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView icon
            , TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.label = label;
    }
}
