// Stand-in for material-stepper (com.stepstone.stepper), which no registry here serves: only the members this app calls.
package com.stepstone.stepper.adapter;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

/** Supplies the steps of a {@link com.stepstone.stepper.StepperLayout}. */
public interface StepAdapter {
    Step createStep(int position);

    /** The step shown at the position, or null while it has not been created. */
    @Nullable
    Step findStep(int position);

    StepViewModel getViewModel(int position);

    int getCount();

    PagerAdapter getPagerAdapter();
}
