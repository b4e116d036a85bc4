/*
 * Base binding type for a checkable row holding a check image, a checkbox and a group-path text,
 * each set once by a subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CheckableItemBinding extends ViewDataBinding {

    public final ImageView checkImage;
    public final CheckBox checkbox;
    public final TextView groupPath;

    /**
     * Passes the component, root and local field count to ViewDataBinding before the views are
     * stored.
     */
    protected CheckableItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView checkImage, CheckBox checkbox, TextView groupPath) {
        super(bindingComponent, root, localFieldCount);
        this.checkImage = checkImage;
        this.checkbox = checkbox;
        this.groupPath = groupPath;
    }
}
