/*
 * Abstract data-binding base holding two floating action buttons, which a subclass passes to the
 * constructor together with the frame that groups them.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractFabBinding2 extends ViewDataBinding {

    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabBounds;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabLocation;


    protected AbstractFabBinding2(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton primaryFab
        , com.google.android.material.floatingactionbutton.FloatingActionButton secondaryFab
        , android.widget.FrameLayout fabGroup
        ) {
        super(bindingComponent, root, localFieldCount);
        // The first button argument becomes fabBounds and the second fabLocation, so callers must
        // pass them in that order.
        this.fabBounds = primaryFab;
        this.fabLocation = secondaryFab;
    }
}
