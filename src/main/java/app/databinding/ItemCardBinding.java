package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Abstract Binding Class
 **/
public abstract class ItemCardBinding extends ViewDataBinding {
    /**
     * Final view references for a card item, each set once in the constructor.
     */
    public final TextView titleText;
    public final ConstraintLayout container;
    public final MaterialButton actionButton;
    public final TextView subtitleText;
    public final MaterialButton secondaryButton;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final TextView footerText;

    /**
     * Seventeen view parameters with repeated types, such as five ImageViews and two
     * MaterialButtons; a swapped pair compiles, so callers must follow this order.
     */
    protected ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView captionText, TextView cardText, TextView titleText, Barrier buttonBarrier,
                              ConstraintLayout container, ImageView iconCircle, MaterialButton actionButton,
                              TextView footerBadge, TextView footerBadgeText, TextView subtitleText,
                              MaterialButton secondaryButton, ImageView iconOne, ImageView iconTwo, ImageView iconThree,
                              ImageView iconFour, LinearLayout footerLayout, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.container = container;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.secondaryButton = secondaryButton;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.footerText = footerText;
    }

}
