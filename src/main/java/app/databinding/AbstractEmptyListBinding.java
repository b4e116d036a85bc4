/*
 * Keeps the list layout of a screen that also has an empty-state text and a progress bar. The
 * constructor receives those two views but does not keep them.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractEmptyListBinding extends ViewDataBinding {
    public final View listLayout;

    protected AbstractEmptyListBinding(final Object o, final View view, final int n, final TextView textView, final View listLayout, final ProgressBar progressBar) {
        super(o, view, n);
        this.listLayout = listLayout;
    }
}
