/*
 * Abstract data-binding base for a map overlay with a contrast bar and several floating action
 * buttons. A subclass constructor passes the views by position, and five of them become final
 * public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.map.ContrastNdviBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class NdviBarBaseBinding extends ViewDataBinding {

    @NonNull
    public final ContrastNdviBar contrastBar;

    @NonNull
    public final FloatingActionButton fabBounds;

    @NonNull
    public final FloatingActionButton fabLocation;

    @NonNull
    public final FloatingActionButton fabMapLayers;

    @NonNull
    public final FloatingActionButton fabRight;

    /**
     * The five FloatingActionButton parameters sit side by side, so their order matters. fabCenter
     * lies between fabBounds and fabLocation, and shifting one argument would bind each public fab
     * field to its neighbour's button.
     */
    protected NdviBarBaseBinding(Object bindingComponent, View root, int localFieldCount
                                                     , ContrastNdviBar contrastBar
                                                     , FloatingActionButton fabBounds
                                                     , FloatingActionButton fabCenter
                                                     , FloatingActionButton fabLocation
                                                     , FloatingActionButton fabMapLayers
                                                     , FloatingActionButton fabRight
                                                     , RelativeLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contrastBar = contrastBar;
        this.fabBounds = fabBounds;
        this.fabLocation = fabLocation;
        this.fabMapLayers = fabMapLayers;
        this.fabRight = fabRight;
    }
}
