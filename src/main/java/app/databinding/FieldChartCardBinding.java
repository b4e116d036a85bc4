/*
 * Abstract data-binding base for a card that shows a line chart with a title, a main value, and a
 * right-hand value with a hint, plus a progress frame and bar. The views are stored once in the
 * constructor as public final fields for the code that fills the card.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.field.card.base.view.MPLineChart;

public abstract class FieldChartCardBinding extends ViewDataBinding {
    public final CardView card;

    public final MPLineChart chart;

    public final FrameLayout content;

    public final FrameLayout progress;

    public final ProgressBar progressBar;

    public final TextView rightValue;

    public final TextView rightValueHint;

    public final TextView title;

    public final TextView value;

    /**
     * Five TextView arguments sit close together (rightValue, rightValueHint, title, unitText,
     * value), as do two FrameLayouts (content, progress), so a swap still compiles and wires the
     * wrong view; keep this order.
     */
    protected FieldChartCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    Guideline chartEndGuideline, CardView card, MPLineChart chart, FrameLayout content,
                                    FrameLayout progress, ProgressBar progressBar, TextView rightValue,
                                    TextView rightValueHint,
                                    TextView title, TextView unitText, TextView value) {
        super(_bindingComponent, _root, _localFieldCount);

        this.card = card;

        this.chart = chart;

        this.content = content;

        this.progress = progress;

        this.progressBar = progressBar;

        this.rightValue = rightValue;

        this.rightValueHint = rightValueHint;

        this.title = title;

        this.value = value;

    }
}
