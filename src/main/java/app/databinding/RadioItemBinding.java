package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract Binding Class
 **/
public abstract class RadioItemBinding extends ViewDataBinding {
    public final TextView labelText;
    public final RadioButton radioButton;

    /**
     * The radio button comes before its label in the parameter list; subclasses must keep that
     * order.
     */
    protected RadioItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               RadioButton radioButton, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
        this.labelText = labelText;
    }

}
