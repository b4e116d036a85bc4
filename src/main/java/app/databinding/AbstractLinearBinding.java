/*
 * Abstract data-binding base that exposes the layout's linear layout as a final field; a concrete
 * subclass maps the views and passes them to the constructor, linear layout first.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractLinearBinding extends ViewDataBinding {

    public final LinearLayout linearLayout;


    protected AbstractLinearBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout linearLayout
        , TextView messageText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.linearLayout = linearLayout;
    }
}
