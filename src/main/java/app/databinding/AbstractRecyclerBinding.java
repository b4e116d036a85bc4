package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;

public abstract class AbstractRecyclerBinding extends ViewDataBinding {
    public final View dividerView;
    public final TextView footerView;
    public final ImageView imageView;
    public final AdvancedRecyclerView listView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * The image and divider come before the title. Three guidelines and a LinearLayout are not
     * stored. Title, subtitle and footer are all TextViews, so misordered arguments still compile.
     */
    protected AbstractRecyclerBinding(final Object o, final View view, final int n, final ImageView imageView, final View dividerView, final LinearLayout linearLayout, final TextView titleView, final TextView subtitleView, final Guideline guideline, final Guideline guideline2, final Guideline guideline3, final AdvancedRecyclerView listView, final TextView footerView) {
        super(o, view, n);
        this.imageView = imageView;
        this.dividerView = dividerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.listView = listView;
        this.footerView = footerView;
    }
}
