/*
 * Abstract card binding that exposes the container, the title, the area value, the prodValue text,
 * two material buttons, a shape preview and three star images. The views come in through the
 * constructor in a fixed parameter order, which a subclass must follow. They are stored once the
 * base constructor has taken the component, root and local field count.
 */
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
    public final TextView areaValue;
    public final ConstraintLayout container;
    public final MaterialButton actionButton;
    public final TextView prodValue;
    public final MaterialButton secondaryButton;
    public final ImageView shapePreview;
    /**
     * star1 to star3 are separate ImageViews, so any code that shows a rating must update each one
     * itself.
     */
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final TextView title;

    protected ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView captionText, TextView cardText, TextView areaValue, Barrier buttonBarrier,
                              ConstraintLayout container, ImageView iconCircle, MaterialButton actionButton,
                              TextView footerBadge, TextView footerBadgeText, TextView prodValue,
                              MaterialButton secondaryButton, ImageView shapePreview, ImageView star1, ImageView star2,
                              ImageView star3, LinearLayout footerLayout, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.areaValue = areaValue;
        this.container = container;
        this.actionButton = actionButton;
        this.prodValue = prodValue;
        this.secondaryButton = secondaryButton;
        this.shapePreview = shapePreview;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.title = title;
    }

}
