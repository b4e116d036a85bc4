/*
 * Holds an icon and two text lines of a row, with text1 passed before text2.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractIconTitleBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView text2;
    public final TextView text1;

    /**
     * text1 and text2 are both TextViews, so only the caller's order decides which line is which.
     */
    protected AbstractIconTitleBinding(final Object o, final View view, final int n, final ImageView icon, final TextView text1, final TextView text2) {
        super(o, view, n);
        this.icon = icon;
        this.text1 = text1;
        this.text2 = text2;
    }
}
