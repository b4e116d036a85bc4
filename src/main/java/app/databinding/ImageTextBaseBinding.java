package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for an icon and a title. Subclasses supply both views, and they cannot be reassigned
 * afterwards.
 */
public abstract class ImageTextBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    protected ImageTextBaseBinding(Object bindingComponent, View root, int localFieldCount
                                , ImageView icon
                                , TextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
    }
}
