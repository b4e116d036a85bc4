package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base exposing a single text1. The view is fixed once construction finishes.
 */
public abstract class TextBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView text1;

    protected TextBaseBinding(Object bindingComponent, View root, int localFieldCount
                                         , TextView text1
    ) {
        super(bindingComponent, root, localFieldCount);
        this.text1 = text1;
    }
}
