/*
 * Stores the top and bottom views of a two-part layout. It takes five views but keeps only these
 * two, dropping the TextViews and the ImageView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractDualViewBinding extends ViewDataBinding {
    public final View bottomView;
    public final View topView;

    /**
     * topView is the third view argument and bottomView the fourth; both are plain Views, so order
     * alone tells them apart.
     */
    protected AbstractDualViewBinding(final Object o, final View view, final int n, final TextView textView, final ImageView imageView, final View topView, final View bottomView, final TextView textView2) {
        super(o, view, n);
        this.topView = topView;
        this.bottomView = bottomView;
    }
}
