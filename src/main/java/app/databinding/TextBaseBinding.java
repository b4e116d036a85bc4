package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base exposing a single label. The view is fixed once construction finishes.
 */
public abstract class TextBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView label;

    protected TextBaseBinding(Object bindingComponent, View root, int localFieldCount
                                         , TextView label
    ) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
    }
}
