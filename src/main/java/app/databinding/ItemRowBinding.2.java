package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a list row with up to four icons, a title, a subtitle and value text.
 */
public abstract class ItemRowBinding extends ViewDataBinding {
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final ImageView endIcon;
    @NonNull
    public final ImageView middleIcon;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView startIcon;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;

    /**
     * The three TextViews and four ImageViews share types, so an argument swap compiles silently.
     * Keep the order: title, subtitle, then start, middle, end and check icons, then value.
     */
    protected ItemRowBinding(final Object bindingComponent, final View root, final int localFieldCount, final ConstraintLayout rootLayout, final TextView titleText, final TextView subtitleText, final Guideline guideline, final ImageView startIcon, final ImageView middleIcon, final ImageView endIcon, final ImageView checkIcon, final TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.startIcon = startIcon;
        this.middleIcon = middleIcon;
        this.endIcon = endIcon;
        this.checkIcon = checkIcon;
        this.valueText = valueText;
    }

}
