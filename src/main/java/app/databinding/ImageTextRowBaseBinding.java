/*
 * Abstract data-binding base holding an icon and four text views as public final fields, filled
 * once by a generated subclass's constructor call. Three parameters are renamed on the way: icon
 * to iconView, secondaryText2 to tertiaryText and secondaryText3 to valueText.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextRowBaseBinding extends ViewDataBinding {
    public final android.widget.ImageView iconView;
    public final android.widget.TextView primaryText;
    public final android.widget.TextView secondaryText;
    public final android.widget.TextView tertiaryText;
    public final android.widget.TextView valueText;

    protected ImageTextRowBaseBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.ImageView icon
            , android.widget.TextView primaryText
            , android.widget.TextView secondaryText
            , android.widget.TextView secondaryText2
            , android.widget.TextView secondaryText3
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = secondaryText2;
        this.valueText = secondaryText3;
    }

}
