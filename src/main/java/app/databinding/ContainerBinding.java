/*
 * Base binding for a container layout that holds a fragment container, a root ConstraintLayout and
 * a toolbar; of the three views passed to the constructor, only rootLayout is kept as a field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ContainerBinding extends ViewDataBinding {



    // views

    @NonNull

    public final ConstraintLayout rootLayout;


    protected ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount

            , @NonNull FragmentContainerView fragmentContainer, @NonNull ConstraintLayout rootLayout

            , @NonNull Toolbar toolbar

    ) {

            super(_bindingComponent, _root, _localFieldCount

        );

        this.rootLayout = rootLayout;

    }

}
