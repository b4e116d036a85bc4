/*
 * Abstract binding for a map screen. It exposes a bounds button, two included bindings for the
 * location button and the info panel, and the relative layout root. Because the included parts are
 * bindings themselves, callers reach their views through them. The constructor stores all four
 * after the base class is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Abstract Binding Class
 **/
public abstract class RalsarixMapBinding extends ViewDataBinding {
    public final FloatingActionButton fabBounds;
    public final RalsarixFabLocationBinding ralsarixFabLocation;
    public final RalsarixInfoPanelBinding ralsarixInfoPanel;
    public final RelativeLayout root;

    protected RalsarixMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  FloatingActionButton fabBounds, RalsarixFabLocationBinding ralsarixFabLocation,
                                  RalsarixInfoPanelBinding ralsarixInfoPanel, RelativeLayout root, FrameLayout mapboxMapFragment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabBounds = fabBounds;
        this.ralsarixFabLocation = ralsarixFabLocation;
        this.ralsarixInfoPanel = ralsarixInfoPanel;
        this.root = root;
    }

}
