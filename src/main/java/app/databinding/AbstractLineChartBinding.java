/*
 * Holds the views of a card that shows a line chart and two value readouts, each paired with a
 * hint, plus a progress area shown while loading. The constructor takes twelve views by position.
 * It keeps nine and drops the guideline, an image and one text field.
 */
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
    public final FrameLayout content;
    /**
     * A FrameLayout, kept apart from progressBar, which holds the ProgressBar; both are passed in.
     */
    public final FrameLayout progress;
    public final ProgressBar progressBar;
    public final TextView rightValueHint;
    public final TextView rightValue;
    public final TextView valueHint;
    public final TextView value;

    /**
     * The text fields map by position: textView becomes rightValue, textView2 rightValueHint,
     * textView4 value and textView5 valueHint. textView3 is not stored. All five are TextViews,
     * so a reorder compiles silently.
     */
    protected AbstractLineChartBinding(final Object o, final View view, final int n, final Guideline guideline, final CardView cardView, final MPLineChart chart, final FrameLayout content, final ImageView imageView, final FrameLayout progress, final ProgressBar progressBar, final TextView textView, final TextView textView2, final TextView textView3, final TextView textView4, final TextView textView5) {
        // content and progress are both FrameLayouts, the fourth and sixth view arguments, so they
        // too depend on argument order.
        super(o, view, n);
        this.cardView = cardView;
        this.chart = chart;
        this.content = content;
        this.progress = progress;
        this.progressBar = progressBar;
        this.rightValue = textView;
        this.rightValueHint = textView2;
        this.value = textView4;
        this.valueHint = textView5;
    }
}
