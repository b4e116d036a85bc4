/*
 * Exposes the check image, checkbox, radio button, content layout, group name and placeholder of a
 * selectable list item. Each is a final field that the protected constructor sets once from the
 * views a subclass passes. The item holds both a checkbox and a radio button, so callers must pick
 * which one to show.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SelectableItemBaseBinding extends ViewDataBinding {

    public final ImageView checkImage;
    public final CheckBox checkbox;
    public final LinearLayout content;
    public final TextView groupName;
    public final ImageView placeholder;
    public final RadioButton radiobutton;

    /**
     * Fields take their arguments as passed, with no checks. The two ImageView parameters are
     * adjacent in type, so the subclass must not swap checkImage and placeholder.
     */
    protected SelectableItemBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView checkImage
            , CheckBox checkbox
            , LinearLayout content
            , TextView groupName
            , ImageView placeholder
            , RadioButton radiobutton) {
        super(bindingComponent, root, localFieldCount);
        this.checkImage = checkImage;
        this.checkbox = checkbox;
        this.content = content;
        this.groupName = groupName;
        this.placeholder = placeholder;
        this.radiobutton = radiobutton;
    }
}
