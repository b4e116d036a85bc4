package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

/**
 * Bar with primary and secondary buttons, an image, a title and a progress bar. The two Button
 * arguments are positional, so swapping them still compiles.
 */
public abstract class ButtonBarBinding extends ViewDataBinding {
    public final Button primaryButton;

    public final Button secondaryButton;

    public final ImageView image;

    public final TextView title;

    public final ProgressBar progressBar;

    protected ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               Button primaryButton, Button secondaryButton, Barrier barrier,
                               ImageView image, TextView title, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);

        this.primaryButton = primaryButton;

        this.secondaryButton = secondaryButton;

        this.image = image;

        this.title = title;

        this.progressBar = progressBar;

    }

}
