package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract Binding Class
 **/
public abstract class OperationListItemBinding extends ViewDataBinding {
    /**
     * References to a list row's views; every field is final and set once in the constructor.
     */
    public final ImageView photoIcon;
    public final ImageView photoView;
    public final RecyclerView itemsList;
    public final TextView titleText;
    public final LinearLayout detailsLayout;
    public final TextView subtitleText;
    public final TextView statusText;
    public final LinearLayout buttonsLayout;
    public final ConstraintLayout rootConstraint;
    public final TextView label1;
    public final TextView value1;
    public final TextView value2;
    public final TextView value3;
    public final TextView value4;

    /**
     * Fifteen view parameters in a fixed order; passing two TextViews in each other's places still
     * compiles, so the order must match the layout slots.
     */
    protected OperationListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ImageView photoIcon, ImageView photoView, RecyclerView itemsList, TextView titleText,
                                       LinearLayout detailsLayout, TextView subtitleText, TextView statusText,
                                       LinearLayout buttonsLayout, ConstraintLayout rootConstraint, TextView label1,
                                       TextView label2, TextView value1, TextView value2, TextView value3,
                                       TextView value4) {
        // Fields are written after super returns, so they are still null during the superclass
        // constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.photoIcon = photoIcon;
        this.photoView = photoView;
        this.itemsList = itemsList;
        this.titleText = titleText;
        this.detailsLayout = detailsLayout;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.buttonsLayout = buttonsLayout;
        this.rootConstraint = rootConstraint;
        this.label1 = label1;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

}
