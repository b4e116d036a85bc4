package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract Binding Class
 **/
public abstract class TextItemBinding extends ViewDataBinding {
    public final TextView firstText;
    public final TextView secondText;

    /**
     * First and second text views are taken in that order; swapping them compiles since both are
     * TextView.
     */
    protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView firstText, TextView secondText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }

}
