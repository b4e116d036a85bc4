/*
 * Abstract form binding that exposes a part name label and two editable fields, progress and
 * spread, for callers to read and fill. The constructor stores them after the base class has taken
 * the binding component, root and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract Binding Class
 **/
public abstract class EditFormBinding extends ViewDataBinding {
    public final TextView partName;
    public final EditText progress;
    public final EditText spread;

    protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView partName, EditText progress, TextView primaryUnit, ImageView trash,
                              EditText spread, TextView secondaryUnit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.partName = partName;
        this.progress = progress;
        this.spread = spread;
    }

}
