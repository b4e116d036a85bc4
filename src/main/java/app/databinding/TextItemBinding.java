/*
 * Abstract two-line row binding that exposes text1 and text2, stored after the base class receives
 * the component, root and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract Binding Class
 **/
public abstract class TextItemBinding extends ViewDataBinding {
    public final TextView text1;
    public final TextView text2;

    protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView text1, TextView text2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text1 = text1;
        this.text2 = text2;
    }

}
