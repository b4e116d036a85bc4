/*
 * Holds an expand-state image and the title and number labels of a row.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractIconLabelBinding extends ViewDataBinding {
    public final ImageView expandedState;
    public final TextView title;
    public final TextView number;

    /**
     * number is the second view argument and title the third; both are TextViews, so swapping them
     * compiles.
     */
    protected AbstractIconLabelBinding(final Object o, final View view, final int n, final ImageView expandedState, final TextView number, final TextView title) {
        super(o, view, n);
        this.expandedState = expandedState;
        this.number = number;
        this.title = title;
    }
}
