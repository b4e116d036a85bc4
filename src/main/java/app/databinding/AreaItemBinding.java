package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract Binding Class
 **/
public abstract class AreaItemBinding extends ViewDataBinding {
    public final TextView areaText;
    public final CheckBox selectCheckBox;
    public final TextView titleText;

    /**
     * Parameter order is title, check box, area, unlike the field order; subclasses must pass
     * views in parameter order.
     */
    protected AreaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView titleText, CheckBox selectCheckBox, TextView areaText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.selectCheckBox = selectCheckBox;
        this.areaText = areaText;
    }

}
