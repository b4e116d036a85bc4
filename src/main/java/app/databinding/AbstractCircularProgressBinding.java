/*
 * Gives screen code direct references to the views of a layout built around two circular progress
 * bars, a stats area and a footer, so it can read and update them without looking them up. A
 * subclass maps the inflated layout and passes all its views to the constructor in a fixed order.
 * The constructor keeps the eleven that callers read and drops the guidelines and the other images
 * and labels. Every field is final, so each reference stays fixed for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Abstract because a subclass must supply the view mapping and the bind cycle that ViewDataBinding
 * requires; this class only stores references.
 */
public abstract class AbstractCircularProgressBinding extends ViewDataBinding {
    public final ConstraintLayout chartLayout;
    public final ConstraintLayout detailsLayout;
    public final View dividerView;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout imagesItem;
    public final ConstraintLayout progressLayout;
    public final CircularProgressBar updateProgress;
    public final CircularProgressBar uploadProgress;
    public final ConstraintLayout statsLayout;
    public final TextView lastUpdateLabel;
    public final TextView uploadCountLabel;

    /**
     * There are 28 view arguments after n, all passed positionally, and only eleven are stored.
     * Neighbours often share a type, so a shifted argument compiles but binds the wrong view. For
     * example, updateProgress is the 21st argument and uploadProgress the 26th.
     */
    protected AbstractCircularProgressBinding(final Object o, final View view, final int n, final Guideline guideline, final ConstraintLayout imagesItem, final TextView lastUpdateLabel, final Guideline guideline2, final Guideline guideline3, final Guideline guideline4, final ConstraintLayout chartLayout, final ConstraintLayout footerLayout, final Guideline guideline5, final ImageView imageView, final Guideline guideline6, final View dividerView, final Guideline guideline7, final ConstraintLayout statsLayout, final ImageView imageView2, final TextView textView, final ConstraintLayout progressLayout, final ImageView imageView3, final TextView textView2, final TextView textView3, final CircularProgressBar updateProgress, final TextView uploadCountLabel, final Guideline guideline8, final ConstraintLayout detailsLayout, final ImageView imageView4, final CircularProgressBar uploadProgress, final TextView textView4, final TextView textView5) {
        // Passes the binding component o, the root view and the count n of observed local fields
        // to ViewDataBinding first. Each field is then assigned exactly once, as final fields
        // require.
        super(o, view, n);
        this.imagesItem = imagesItem;
        this.lastUpdateLabel = lastUpdateLabel;
        this.chartLayout = chartLayout;
        this.footerLayout = footerLayout;
        this.dividerView = dividerView;
        this.statsLayout = statsLayout;
        this.progressLayout = progressLayout;
        this.updateProgress = updateProgress;
        this.uploadCountLabel = uploadCountLabel;
        this.detailsLayout = detailsLayout;
        this.uploadProgress = uploadProgress;
    }
}
