package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a crop summary: an icon, a title, a subtitle, and an amount label/value pair.
 */
public abstract class CropDetailsBinding extends ViewDataBinding {
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView amountTitle;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * Parameters run title, subtitle, icon, amount title, amount text. Swapping same-typed
     * TextViews compiles but binds the wrong views.
     */
    protected CropDetailsBinding(final Object bindingComponent, final View root, final int localFieldCount, final TextView titleText, final TextView subtitleText, final ImageView icon, final TextView amountTitle, final TextView amountText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.icon = icon;
        this.amountTitle = amountTitle;
        this.amountText = amountText;
    }

}
