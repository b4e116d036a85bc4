/*
 * Holds the views of a titled list section: a title and subtitle, an add button, a divider, the
 * list and a further title view. Two getters return the same views under other names. The
 * constructor drops the LinearLayout and the three guidelines.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;

public abstract class AbstractRecyclerBinding extends ViewDataBinding {
    public final View delimiter;
    public final TextView title;
    public final ImageView addButton;
    public final AdvancedRecyclerView list;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * Three TextViews arrive as titleView, subtitleView and, last, title; only their order keeps
     * them apart.
     */
    protected AbstractRecyclerBinding(final Object o, final View view, final int n, final ImageView addButton, final View delimiter, final LinearLayout linearLayout, final TextView titleView, final TextView subtitleView, final Guideline guideline, final Guideline guideline2, final Guideline guideline3, final AdvancedRecyclerView list, final TextView title) {
        super(o, view, n);
        this.addButton = addButton;
        this.delimiter = delimiter;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.list = list;
        this.title = title;
    }

  /**
   * The title view under the name footerView, which some screens use.
   */
  public TextView getFooterView() {
    // No separate footer view is stored, so any change made through getFooterView lands on title.
    return title;
  }

  /**
   * The addButton view under the name imageView, which some screens use.
   */
  public ImageView getImageView() {
    // Returns the same reference as addButton, so both names control one ImageView.
    return addButton;
  }
}
