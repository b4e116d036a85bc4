package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes only textView. imageView is accepted by the constructor but held in no field.
 */
public abstract class AbstractTextBinding extends ViewDataBinding {

    public final TextView textView;


    protected AbstractTextBinding(Object bindingComponent, View root, int localFieldCount
        , TextView textView
        , ImageView imageView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
