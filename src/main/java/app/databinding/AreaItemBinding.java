/*
 * Abstract list row binding that exposes a name label, a check box and an area label as public
 * final views for callers to fill directly.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract Binding Class
 **/
public abstract class AreaItemBinding extends ViewDataBinding {
    public final TextView name;
    public final CheckBox checkbox;
    public final TextView area;

    /**
     * Views arrive in area, checkbox, name order, so a subclass must pass them in that order; the
     * fields are set only after the base constructor returns.
     */
    protected AreaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView area, CheckBox checkbox, TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.area = area;
        this.checkbox = checkbox;
        this.name = name;
    }

}
