package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract chart card base with twelve view fields, all set once in the constructor.
 */
public abstract class ChartCardBaseBinding extends ViewDataBinding {
    public final androidx.cardview.widget.CardView cardView;
    public final com.quavilio.operations.ui.field.card.base.view.MPLineChart chart;
    public final android.widget.FrameLayout content;
    public final android.widget.TextView firstLabel;
    public final android.widget.TextView firstValue;
    public final android.widget.FrameLayout progress;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView secondLabel;
    public final android.widget.TextView secondValue;
    public final android.widget.TextView thirdLabel;
    public final android.widget.TextView thirdValue;
    public final android.widget.TextView title;

    protected ChartCardBaseBinding(Object bindingComponent, View root, int localFieldCount
            , androidx.constraintlayout.widget.Guideline bottomGuideline
            , androidx.cardview.widget.CardView root2
            , com.quavilio.operations.ui.field.card.base.view.MPLineChart chart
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
        // suffix, e.g. rightValueHint to thirdValue.
        this.cardView = root2;
        this.chart = chart;
        this.content = content;
        this.firstLabel = title;
        this.firstValue = titleHint;
        this.progress = progress;
        this.progressBar = progressBar;
        this.secondLabel = value;
        this.secondValue = valueHint;
        this.thirdLabel = rightValue;
        this.thirdValue = rightValueHint;
        this.title = progressText;
    }

  /**
   * The firstLabel view under the name titleView, which some screens use.
   */
  public android.widget.TextView getTitleView() {
    return firstLabel;
  }

  /**
   * The secondLabel view under the name valueView, which some screens use.
   */
  public android.widget.TextView getValueView() {
    return secondLabel;
  }

  /**
   * The thirdLabel view under the name rightValueView, which some screens use.
   */
  public android.widget.TextView getRightValueView() {
    return thirdLabel;
  }
}
