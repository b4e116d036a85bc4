/*
 * Abstract data-binding base exposing a date text view as a final field, set once when a concrete
 * subclass builds it from its mapped views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextBinding extends ViewDataBinding {

    public final TextView date;


    protected AbstractTextBinding(Object bindingComponent, View root, int localFieldCount
        , TextView date
        , ImageView imageView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.date = date;
    }
}
