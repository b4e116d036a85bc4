/*
 * Abstract base that keeps the ConstraintLayout container from a layout that also has an
 * empty-state text and a progress bar; subclasses pass all three views in this order.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressListBindingBase extends ViewDataBinding {

    // views
    public final ConstraintLayout container;


    protected ProgressListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView emptyBinding
        , ConstraintLayout container
        , ProgressBar progressBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
