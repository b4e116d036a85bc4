/*
 * Abstract data-binding base for a page that holds two included-layout bindings, a movement
 * floating action button, its hint text and the root RelativeLayout as public final fields. A
 * generated subclass supplies them through the constructor; root2 is stored as rootLayout, the
 * other kept parameters under their own names.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PageFrameBaseBinding extends ViewDataBinding {
    public final RalsarixFabLocationBinding toolbarInclude;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabMovement;
    public final RalsarixInfoPanelBinding contentInclude;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView movementHint;

    protected PageFrameBaseBinding(Object bindingComponent, View root, int localFieldCount
            , RalsarixFabLocationBinding toolbarInclude
            , com.google.android.material.floatingactionbutton.FloatingActionButton fabMovement
            , RalsarixInfoPanelBinding contentInclude
            , android.widget.RelativeLayout root2
            , android.widget.FrameLayout pageFrame
            , android.widget.TextView movementHint
    ) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarInclude = toolbarInclude;
        this.fabMovement = fabMovement;
        this.contentInclude = contentInclude;
        this.rootLayout = root2;
        this.movementHint = movementHint;
    }

}
