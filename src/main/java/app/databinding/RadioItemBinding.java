/*
 * Abstract row binding for a single choice. It exposes a text label and a RadioButton kept in a
 * field named checkbox, and its constructor takes the button before the text.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract Binding Class
 **/
public abstract class RadioItemBinding extends ViewDataBinding {
    public final TextView textView;
    public final RadioButton checkbox;

    protected RadioItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               RadioButton checkbox, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
        this.textView = textView;
    }

}
