/*
 * Exposes the action button, progress bar and status text of a progress button layout. Each is a
 * final field that the protected constructor sets once from a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressButtonBinding extends ViewDataBinding {

    public final Button actionButton;
    public final ProgressBar progressBar;

    public final TextView statusText;

    /**
     * Each field takes its argument as passed, with no check, so null stays null.
     */
    protected ProgressButtonBinding(Object bindingComponent, View root, int localFieldCount
            , Button actionButton
            , ImageView icon
            , ProgressBar progressBar
            , TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }
}
