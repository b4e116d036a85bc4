/*
 * Holds four views of a button-bar layout for subclasses to fill, under field names that differ
 * from the constructor parameters they come from.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding2 extends ViewDataBinding {



    // views

    @NonNull

    public final TextView empty;

    @NonNull

    public final Button newResponsible;

    @NonNull

    public final ProgressBar newResponsibleProgress;

    @NonNull

    public final TextView responsibles;


    /**
     * buttonTitle and subtitle are both TextViews. Swapping them compiles but exchanges empty
     * and responsibles.
     */
    protected ButtonBarBinding2(Object _bindingComponent, View _root, int _localFieldCount

            , @NonNull Barrier barrier, @NonNull TextView buttonTitle, @NonNull Button locationButton

            , @NonNull ProgressBar locationProgress, @NonNull TextView subtitle

    ) {

            super(_bindingComponent, _root, _localFieldCount

        );

        // Each field takes the parameter at its own position in the list, not the one with a
        // matching name: empty gets buttonTitle and newResponsible gets locationButton.
        this.empty = buttonTitle;

        this.newResponsible = locationButton;

        this.newResponsibleProgress = locationProgress;

        this.responsibles = subtitle;

    }

}
