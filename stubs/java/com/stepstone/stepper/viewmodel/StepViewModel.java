// Stand-in for material-stepper (com.stepstone.stepper), which no registry here serves: only the members this app calls.
package com.stepstone.stepper.viewmodel;

import android.content.Context;

/** What the bottom navigation of a {@link com.stepstone.stepper.StepperLayout} shows for one step. */
public class StepViewModel {
    private final boolean endButtonVisible;
    private final boolean backButtonVisible;

    private StepViewModel(boolean endButtonVisible, boolean backButtonVisible) {
        this.endButtonVisible = endButtonVisible;
        this.backButtonVisible = backButtonVisible;
    }

    public boolean isEndButtonVisible() {
        return endButtonVisible;
    }

    public boolean isBackButtonVisible() {
        return backButtonVisible;
    }

    public static class Builder {
        private boolean endButtonVisible = true;
        private boolean backButtonVisible = true;

        public Builder(Context context) {
        }

        public Builder setEndButtonVisible(boolean visible) {
            endButtonVisible = visible;
            return this;
        }

        public Builder setBackButtonVisible(boolean visible) {
            backButtonVisible = visible;
            return this;
        }

        public StepViewModel create() {
            return new StepViewModel(endButtonVisible, backButtonVisible);
        }
    }
}
