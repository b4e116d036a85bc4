package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract chart card base with twelve view fields, all set once in the constructor.
 */
public abstract class ChartCardBaseBinding extends ViewDataBinding {
    public final androidx.cardview.widget.CardView cardView;
    public final com.quavilio.operations.ui.field.card.base.view.MPLineChart chartView;
    public final android.widget.FrameLayout contentLayout;
    public final android.widget.TextView titleView;
    public final android.widget.TextView titleHintView;
    public final android.widget.FrameLayout progressLayout;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView valueView;
    public final android.widget.TextView valueHintView;
    public final android.widget.TextView rightValueView;
    public final android.widget.TextView rightValueHintView;
    public final android.widget.TextView progressTextView;

    protected ChartCardBaseBinding(Object bindingComponent, View root, int localFieldCount
            , androidx.constraintlayout.widget.Guideline bottomGuideline
            , androidx.cardview.widget.CardView root2
            , com.quavilio.operations.ui.field.card.base.view.MPLineChart chartView
            , android.widget.FrameLayout content
            , android.widget.TextView title
            , android.widget.TextView titleHint
            , android.widget.FrameLayout progress
            , android.widget.ProgressBar progressBar
            , android.widget.TextView value
            , android.widget.TextView valueHint
            , android.widget.TextView rightValue
            , android.widget.TextView rightValueHint
            , android.widget.TextView progressText
    ) {
        super(bindingComponent, root, localFieldCount);
        // root2, the CardView, becomes cardView. The other parameters map to fields with a View
        // suffix, e.g. rightValueHint to rightValueHintView.
        this.cardView = root2;
        this.chartView = chartView;
        this.contentLayout = content;
        this.titleView = title;
        this.titleHintView = titleHint;
        this.progressLayout = progress;
        this.progressBar = progressBar;
        this.valueView = value;
        this.valueHintView = valueHint;
        this.rightValueView = rightValue;
        this.rightValueHintView = rightValueHint;
        this.progressTextView = progressText;
    }

}
