/*
 * Abstract data-binding base whose constructor passes only the binding component, root view and
 * local field count to ViewDataBinding; it declares no fields for the six views it receives.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextRowBaseBinding extends ViewDataBinding {
    protected TextRowBaseBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.TextView primaryText
            , android.widget.TextView subtitle
            , android.widget.ImageView icon
            , android.widget.TextView fourthText
            , android.widget.TextView primaryText2
            , android.widget.TextView secondaryText
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
