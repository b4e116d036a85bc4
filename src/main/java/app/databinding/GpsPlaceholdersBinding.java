/*
 * Abstract binding for the GPS placeholder layout. Its constructor takes the placeholder
 * container, hint text and turn-on view, but only gpsTurnOn is stored, so the other two are
 * reachable only through the view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class GpsPlaceholdersBinding extends ViewDataBinding {

    public final View gpsTurnOn;

    protected GpsPlaceholdersBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout placeholders, TextView gpsHint, View gpsTurnOn) {
        super(bindingComponent, root, localFieldCount);
        this.gpsTurnOn = gpsTurnOn;
    }

}
