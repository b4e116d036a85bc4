/*
 * Abstract base for a layout of four cards, each paired with a radio button. It keeps the four
 * ConstraintLayout cards and four RadioButtons as fields. Click handling is left to a subclass
 * through setClickListener and the protected clickListener field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PeriodOptionsBindingBase extends ViewDataBinding {

    // views
    public final ConstraintLayout firstCard;
    public final ConstraintLayout secondCard;
    public final ConstraintLayout thirdCard;
    public final ConstraintLayout fourthCard;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final RadioButton thirdRadio;
    public final RadioButton fourthRadio;
    protected View.OnClickListener clickListener;

    /**
     * Icons and title texts arrive as arguments, but only the cards and radios are stored.
     * Subclasses must pass all sixteen views in this order, with the cards in positions five to
     * eight and the radios in nine to twelve.
     */
    protected PeriodOptionsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconDay
        , ImageView iconMonth
        , ImageView iconWeek
        , ImageView iconYear
        , ConstraintLayout firstCard
        , ConstraintLayout secondCard
        , ConstraintLayout thirdCard
        , ConstraintLayout fourthCard
        , RadioButton firstRadio
        , RadioButton secondRadio
        , RadioButton thirdRadio
        , RadioButton fourthRadio
        , TextView titleDay
        , TextView dayMonth
        , TextView titleWeek
        , TextView dayYear
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.fourthRadio = fourthRadio;
    }

    /**
     * This method is abstract, so each concrete binding decides how the listener is stored and
     * applied to the views.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);
}
