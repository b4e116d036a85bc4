// Stand-in for material-stepper (com.stepstone.stepper), which no registry here serves: only the members this app calls.
package com.stepstone.stepper;

/** A step that decides itself when the stepper moves: it calls the callback (or not). */
public interface BlockingStep extends Step {
    void onNextClicked(StepperLayout.OnNextClickedCallback callback);

    void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback);

    void onBackClicked(StepperLayout.OnBackClickedCallback callback);
}
