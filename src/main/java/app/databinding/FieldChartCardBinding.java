package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.field.card.base.view.MPLineChart;

/**
 * Card showing a line chart with title, subtitle, value and date texts, plus an overlay frame and
 * a progress bar.
 */
public abstract class FieldChartCardBinding extends ViewDataBinding {
    public final CardView card;

    public final MPLineChart chart;

    public final FrameLayout chartFrame;

    public final FrameLayout overlayFrame;

    public final ProgressBar progressBar;

    public final TextView subtitleText;

    public final TextView titleText;

    public final TextView valueText;

    public final TextView dateText;

    /**
     * The TextView arguments are positional: title, value, unit and date follow subtitle. Swapping
     * two still compiles, so keep this order.
     */
    protected FieldChartCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    Guideline chartEndGuideline, CardView card, MPLineChart chart, FrameLayout chartFrame,
                                    FrameLayout overlayFrame, ProgressBar progressBar, TextView subtitleText,
                                    TextView titleText,
                                    TextView valueText, TextView unitText, TextView dateText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.card = card;

        this.chart = chart;

        this.chartFrame = chartFrame;

        this.overlayFrame = overlayFrame;

        this.progressBar = progressBar;

        this.subtitleText = subtitleText;

        this.titleText = titleText;

        this.valueText = valueText;

        this.dateText = dateText;

    }
}
