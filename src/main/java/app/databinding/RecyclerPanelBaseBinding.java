/*
 * Abstract data-binding base for a panel with a container, a recycler list, two scroll views, an
 * empty-state view, a title text and a progress bar, each held as a public final field. A
 * generated subclass passes the views in through the constructor, and ViewDataBinding receives the
 * local field count unchanged.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerPanelBaseBinding extends ViewDataBinding {
    public final android.widget.LinearLayout containerLayout;
    public final androidx.recyclerview.widget.RecyclerView hourlyForecastList;
    public final androidx.core.widget.NestedScrollView mainFrame;
    public final androidx.core.widget.NestedScrollView secondScrollView;
    public final android.view.View emptyView;
    public final android.widget.TextView tempTitle;
    public final android.widget.ProgressBar progress;

    protected RecyclerPanelBaseBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.LinearLayout containerLayout
            , android.widget.TextView title
            , androidx.recyclerview.widget.RecyclerView list
            , androidx.core.widget.NestedScrollView scroll
            , android.widget.TextView subtitle
            , androidx.core.widget.NestedScrollView secondScroll
            , android.view.View message
            , android.widget.TextView secondaryText
            , androidx.cardview.widget.CardView card
            , android.widget.ProgressBar progress
    ) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        // The list, scroll and secondScroll parameters are stored as hourlyForecastList, mainFrame
        // and secondScrollView.
        this.hourlyForecastList = list;
        this.mainFrame = scroll;
        this.secondScrollView = secondScroll;
        // The message parameter, a plain View, becomes emptyView, and secondaryText becomes
        // tempTitle. Keep this mapping when reordering parameters.
        this.emptyView = message;
        this.tempTitle = secondaryText;
        this.progress = progress;
    }

}
