/*
 * Holds public final references to four TextViews and one ImageView of a details layout, each
 * assigned once by the constructor after ViewDataBinding has recorded the component, root and
 * local field count; callers read the fields directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CropDetailsBinding extends ViewDataBinding {
    @NonNull
    public final TextView reason;
    @NonNull
    public final TextView hidden;
    @NonNull
    public final ImageView iconHidden;
    @NonNull
    public final TextView timePeriod;
    @NonNull
    public final TextView availability;

    /**
     * Parameters run title, subtitle, iconHidden, amount title, amount text. Swapping same-typed
     * TextViews compiles but binds the wrong views.
     */
    protected CropDetailsBinding(final Object bindingComponent, final View root, final int localFieldCount, final TextView availability, final TextView timePeriod, final ImageView iconHidden, final TextView hidden, final TextView reason) {
        // The superclass call must come first, so the view fields are set only after
        // ViewDataBinding has taken the component, root and local field count.
        super(bindingComponent, root, localFieldCount);
        this.availability = availability;
        this.timePeriod = timePeriod;
        this.iconHidden = iconHidden;
        this.hidden = hidden;
        this.reason = reason;
    }

}
