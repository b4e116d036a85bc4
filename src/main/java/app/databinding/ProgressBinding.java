/*
 * Base binding for a layout whose only named view is a progress bar, kept in a public field.
 * LorlaRenBinding receives an instance of it as its included loading layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {



    // views

    @NonNull

    public final ProgressBar progressBar;


    protected ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount

            , @NonNull ProgressBar progressBar

    ) {

            super(_bindingComponent, _root, _localFieldCount

        );

        this.progressBar = progressBar;

    }

}
