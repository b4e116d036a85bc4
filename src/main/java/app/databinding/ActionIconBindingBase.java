/*
 * Abstract base that keeps typed references to an action button, an icon image, a progress bar and
 * a subtitle text view, which a concrete binding hands in after it has located them in the
 * inflated view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionIconBindingBase extends ViewDataBinding {

    // views
    public final Button actionButton;
    public final ImageView iconView;
    public final ProgressBar progressbar;
    public final TextView subtitle;

    /**
     * Arguments are matched by position, so a subclass must pass the views in exactly this order;
     * the ViewDataBinding super call must come first.
     */
    protected ActionIconBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , ImageView fourBinding
        , ImageView iconView
        , ProgressBar loadingBinding
        , TextView subtitle
        , TextView viewcontainerBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        // iconView comes from the third view argument, not the second, and progressbar from
        // loadingBinding.
        this.iconView = iconView;
        this.progressbar = loadingBinding;
        this.subtitle = subtitle;
    }

}
