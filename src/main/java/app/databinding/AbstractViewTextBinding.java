/*
 * Abstract data-binding base holding a content view and a title text view as public final fields,
 * both filled by the constructor from views a subclass has already mapped.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractViewTextBinding extends ViewDataBinding {

    public final View contentView;
    public final TextView titleText;


    protected AbstractViewTextBinding(Object bindingComponent, View root, int localFieldCount
        , View contentView
        , TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.contentView = contentView;
        this.titleText = titleText;
    }
}
