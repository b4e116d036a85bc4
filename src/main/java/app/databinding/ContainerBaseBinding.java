/*
 * Exposes the single container LinearLayout of a layout, stored once by the protected constructor
 * from whatever view the subclass passes.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBaseBinding extends ViewDataBinding {

    public final LinearLayout container;

    protected ContainerBaseBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
