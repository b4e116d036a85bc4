// Stand-in for material-stepper (com.stepstone.stepper), which no registry here serves: only the members this app calls.
package com.stepstone.stepper;

/** Why a step refused to move on. */
public class VerificationError {
    private final String errorMessage;

    public VerificationError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
