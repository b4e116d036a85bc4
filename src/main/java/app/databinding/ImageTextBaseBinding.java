/*
 * Abstract data-binding base that keeps an ImageView and a TextView as final public fields, in the
 * order the subclass constructor passes them. GroupHeaderBinding fills them from the group icon
 * and title views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView groupTitle;

    protected ImageTextBaseBinding(Object bindingComponent, View root, int localFieldCount
                                , ImageView icon
                                , TextView groupTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.groupTitle = groupTitle;
    }
}
