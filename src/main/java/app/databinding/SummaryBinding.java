package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SummaryBinding extends ViewDataBinding {

    public final TextView plantPart;
    public final TextView progress;
    public final TextView spread;

    /**
     * All three parameters are TextViews, so the compiler does not check their order. Subclasses
     * must pass plant part, progress, spread.
     */
    protected SummaryBinding(Object bindingComponent, View root, int localFieldCount
            , TextView plantPart, TextView progress, TextView spread) {
        super(bindingComponent, root, localFieldCount);
        this.plantPart = plantPart;
        this.progress = progress;
        this.spread = spread;
    }

}
