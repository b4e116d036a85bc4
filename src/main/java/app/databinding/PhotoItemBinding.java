/*
 * Abstract binding for a photo list item that exposes date, stage and user text, the photo, a more
 * button and an unsync flag as public final fields. The LinearLayout text group passed to the
 * constructor is not kept, so it can be reached only through the view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PhotoItemBinding extends ViewDataBinding {

    public final TextView date;
    public final ImageView moreButton;
    public final ImageView photo;
    public final TextView stage;
    public final ImageView unsyncFlag;
    public final TextView user;

    protected PhotoItemBinding(Object bindingComponent, View root, int localFieldCount
            , TextView date, ImageView moreButton, ImageView photo, TextView stage, LinearLayout textGroup
            , ImageView unsyncFlag, TextView user) {
        super(bindingComponent, root, localFieldCount);
        this.date = date;
        this.moreButton = moreButton;
        this.photo = photo;
        this.stage = stage;
        this.unsyncFlag = unsyncFlag;
        this.user = user;
    }

}
