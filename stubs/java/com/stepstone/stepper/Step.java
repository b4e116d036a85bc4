// Stand-in for material-stepper (com.stepstone.stepper), which no registry here serves: only the members this app calls.
package com.stepstone.stepper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** One page of a {@link StepperLayout}; pages are fragments that implement this. */
public interface Step {
    /** Checked before the stepper moves on; null lets it move. */
    @Nullable
    VerificationError verifyStep();

    /** Called when the page becomes the current one. */
    void onSelected();

    void onError(@NonNull VerificationError error);
}
