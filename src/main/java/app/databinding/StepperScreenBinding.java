/*
 * Holds a stepper screen's floating action button, scroll view and StepperLayout for subclasses,
 * which pass in views they have already found.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class StepperScreenBinding extends ViewDataBinding {

    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final com.stepstone.stepper.StepperLayout stepper;

    protected StepperScreenBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , com.google.android.material.floatingactionbutton.FloatingActionButton fab
        , androidx.core.widget.NestedScrollView scrollView
        , com.stepstone.stepper.StepperLayout stepper
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        // Java requires the base constructor first; the view fields are assigned after it, and
        // localFieldCount comes from the subclass.
        super(bindingComponent, root, localFieldCount);
        this.fab = fab;
        this.scrollView = scrollView;
        this.stepper = stepper;
    }

}
