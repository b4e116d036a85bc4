package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes the action bar views as public final fields. Subclasses must pass them in this
 * constructor order.
 */
public abstract class ActionBarBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton primaryFab;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton secondaryFab;
    public final TextView title;
    public final ImageView icon;
    public final RelativeLayout controls;
    /**
     * Typed as FabBaseBinding rather than a view.
     */
    public final FabBaseBinding actionStrip;

    protected ActionBarBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout container
        , android.widget.TextView title
        , FabBaseBinding actionStrip
        , com.google.android.material.floatingactionbutton.FloatingActionButton primaryFab
        , com.google.android.material.floatingactionbutton.FloatingActionButton secondaryFab
        , android.widget.RelativeLayout controls
        , android.widget.FrameLayout frameLayout99
        , android.widget.ImageView icon
    ) {
        // localFieldCount goes unchanged to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.title = title;
        this.actionStrip = actionStrip;
        this.primaryFab = primaryFab;
        this.secondaryFab = secondaryFab;
        this.controls = controls;
        this.icon = icon;
    }

}
