/*
 * Holds public final references to an icon ImageView and two TextViews, set once by the
 * constructor and read directly by callers.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    /**
     * Takes title before subtitle; both are TextViews, so swapped arguments compile but bind the
     * wrong views.
     */
    protected IconTextBinding(final Object bindingComponent, final View root, final int localFieldCount, final ImageView icon, final TextView title, final TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

}
