/*
 * Abstract data-binding base for a coordinator layout that holds a content frame and a floating
 * action button, kept as public final fields assigned once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabCoordinatorBinding extends ViewDataBinding {
    public final FrameLayout contentFrame;

    public final FloatingActionButton fab;

    public final CoordinatorLayout coordinator;

    /**
     * Arguments are matched by position, and contentFrame, fab and coordinator are stored under
     * their own names after the superclass call.
     */
    protected FabCoordinatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    FrameLayout contentFrame, LinearLayout emptyLayout,
                                    FloatingActionButton fab, ProgressBar progressBar,
                                    CoordinatorLayout coordinator) {
        super(_bindingComponent, _root, _localFieldCount);

        this.contentFrame = contentFrame;

        this.fab = fab;

        this.coordinator = coordinator;

    }
}
