package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.field.card.base.view.MPLineChart;

public abstract class AbstractLineChartBinding extends ViewDataBinding {
    public final CardView cardView;
    public final MPLineChart chart;
    public final FrameLayout chartContainer;
    public final FrameLayout overlayLayout;
    public final ProgressBar progressBar;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView unitView;
    public final TextView valueView;

    /**
     * The text fields map by position: textView becomes titleView, textView2 subtitleView,
     * textView4 valueView and textView5 unitView. textView3 is not stored. All five are TextViews,
     * so a reorder compiles silently.
     */
    protected AbstractLineChartBinding(final Object o, final View view, final int n, final Guideline guideline, final CardView cardView, final MPLineChart chart, final FrameLayout chartContainer, final ImageView imageView, final FrameLayout overlayLayout, final ProgressBar progressBar, final TextView textView, final TextView textView2, final TextView textView3, final TextView textView4, final TextView textView5) {
        super(o, view, n);
        this.cardView = cardView;
        this.chart = chart;
        this.chartContainer = chartContainer;
        this.overlayLayout = overlayLayout;
        this.progressBar = progressBar;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.valueView = textView4;
        this.unitView = textView5;
    }
}
