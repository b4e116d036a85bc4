package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes a title TextView, a ProgressBar, a FrameLayout container and a Toolbar, each set once
 * from the constructor argument of the same name.
 */
public abstract class ProgressToolbarBinding extends ViewDataBinding {

    public final TextView titleText;
    public final ProgressBar progressBar;
    public final FrameLayout container;
    public final Toolbar toolbar;

    protected ProgressToolbarBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, ProgressBar progressBar, FrameLayout container, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.container = container;
        this.toolbar = toolbar;
    }
}
