// Stand-in for material-stepper (com.stepstone.stepper), which no registry here serves: only the members this app calls.
package com.stepstone.stepper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.adapter.StepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

/**
 * A pager of steps (not swipeable) above a bottom navigation with a back button and an end button
 * (next, or complete on the last step). The end button asks the current step to verify itself,
 * then lets a {@link BlockingStep} decide through the callbacks, or moves on by itself.
 */
public class StepperLayout extends LinearLayout {

    public interface StepperListener {
        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    public abstract class AbstractOnButtonClickedCallback {
        public StepperLayout getStepperLayout() {
            return StepperLayout.this;
        }
    }

    public class OnNextClickedCallback extends AbstractOnButtonClickedCallback {
        public void goToNextStep() {
            if (adapter != null && currentStepPosition < adapter.getCount() - 1) {
                setCurrentStepPosition(currentStepPosition + 1);
            }
        }
    }

    public class OnCompleteClickedCallback extends AbstractOnButtonClickedCallback {
        public void complete() {
            listener.onCompleted(endButton);
        }
    }

    public class OnBackClickedCallback extends AbstractOnButtonClickedCallback {
        public void goToPrevStep() {
            if (currentStepPosition > 0) setCurrentStepPosition(currentStepPosition - 1);
            else listener.onReturn();
        }
    }

    private static final StepperListener NO_LISTENER = new StepperListener() {
        @Override public void onCompleted(View completeButton) { }
        @Override public void onError(VerificationError verificationError) { }
        @Override public void onStepSelected(int newStepPosition) { }
        @Override public void onReturn() { }
    };

    private final StepPager pager;
    private final LinearLayout navigation;
    private final Button backButton;
    private final Button endButton;
    private StepAdapter adapter;
    private StepperListener listener = NO_LISTENER;
    private int currentStepPosition;
    private boolean showBottomNavigation = true;
    /** The step whose onSelected is owed until its view exists. */
    private int pendingSelection = -1;

    private final FragmentManager.FragmentLifecycleCallbacks viewCallbacks =
            new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                                                  @NonNull View v, @Nullable Bundle savedInstanceState) {
                    if (pendingSelection >= 0 && adapter != null && adapter.findStep(pendingSelection) == f) {
                        post(StepperLayout.this::deliverSelection);
                    }
                }
            };

    public StepperLayout(Context context) {
        this(context, null);
    }

    public StepperLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs reach only LinearLayout here, while the library's StepperLayout also reads its own
     * styled attributes from them, such as the stepper type and button texts.
     */
    public StepperLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        pager = new StepPager(context);
        // A fixed id derived from this layout's own, so the fragment manager finds the pages'
        // container again after the activity is recreated.
        pager.setId(getId() != NO_ID ? getId() ^ 0x00800000 : generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        navigation = new LinearLayout(context);
        navigation.setOrientation(HORIZONTAL);
        navigation.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        // The back label, like the Next and Complete labels set in updateNavigation, is fixed
        // English text in this stub, while the library's StepperLayout takes its button labels
        // from string resources that layout attributes and each step's view model can override.
        backButton.setText("Back");
        backButton.setOnClickListener(v -> onBackClicked());
        endButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        endButton.setOnClickListener(v -> proceed());
        navigation.addView(backButton);
        navigation.addView(new View(context), new LayoutParams(0, 0, 1f));
        navigation.addView(endButton);
        addView(navigation, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(@NonNull StepAdapter stepAdapter) {
        setAdapter(stepAdapter, 0);
    }

    public void setAdapter(@NonNull StepAdapter stepAdapter, int currentStepPosition) {
        if (adapter instanceof AbstractFragmentStepAdapter) {
            ((AbstractFragmentStepAdapter) adapter).getFragmentManager().unregisterFragmentLifecycleCallbacks(viewCallbacks);
        }
        adapter = stepAdapter;
        if (stepAdapter instanceof AbstractFragmentStepAdapter) {
            ((AbstractFragmentStepAdapter) stepAdapter).getFragmentManager().registerFragmentLifecycleCallbacks(viewCallbacks, false);
        }
        this.currentStepPosition = Math.max(0, Math.min(currentStepPosition, stepAdapter.getCount() - 1));
        pager.setAdapter(stepAdapter.getPagerAdapter());
        pager.setCurrentItem(this.currentStepPosition, false);
        updateNavigation();
        selectStep(this.currentStepPosition);
    }

    public StepAdapter getAdapter() {
        return adapter;
    }

    public void setListener(@Nullable StepperListener listener) {
        this.listener = listener != null ? listener : NO_LISTENER;
    }

    public void setOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
    }

    public int getCurrentStepPosition() {
        return currentStepPosition;
    }

    public void setCurrentStepPosition(int currentStepPosition) {
        if (adapter == null || currentStepPosition < 0 || currentStepPosition >= adapter.getCount()) return;
        this.currentStepPosition = currentStepPosition;
        pager.setCurrentItem(currentStepPosition, false);
        updateNavigation();
        listener.onStepSelected(currentStepPosition);
        selectStep(currentStepPosition);
    }

    public void setShowBottomNavigation(boolean showBottomNavigation) {
        this.showBottomNavigation = showBottomNavigation;
        navigation.setVisibility(showBottomNavigation ? VISIBLE : GONE);
    }

    /** What the end button does: verify the current step, then next (or complete on the last step). */
    public void proceed() {
        Step step = currentStep();
        if (step == null) return;
        VerificationError error = step.verifyStep();
        if (error != null) {
            step.onError(error);
            listener.onError(error);
            return;
        }
        if (isLastStep()) {
            OnCompleteClickedCallback callback = new OnCompleteClickedCallback();
            if (step instanceof BlockingStep) ((BlockingStep) step).onCompleteClicked(callback);
            else callback.complete();
        } else {
            OnNextClickedCallback callback = new OnNextClickedCallback();
            if (step instanceof BlockingStep) ((BlockingStep) step).onNextClicked(callback);
            else callback.goToNextStep();
        }
    }

    /** What the back button does: a {@link BlockingStep} decides, other steps go one step back. */
    public void onBackClicked() {
        Step step = currentStep();
        OnBackClickedCallback callback = new OnBackClickedCallback();
        if (step instanceof BlockingStep) ((BlockingStep) step).onBackClicked(callback);
        else callback.goToPrevStep();
    }

    @Nullable
    private Step currentStep() {
        return adapter == null ? null : adapter.findStep(currentStepPosition);
    }

    private boolean isLastStep() {
        return adapter != null && currentStepPosition == adapter.getCount() - 1;
    }

    private void updateNavigation() {
        StepViewModel viewModel = adapter.getViewModel(currentStepPosition);
        backButton.setVisibility(viewModel.isBackButtonVisible() ? VISIBLE : INVISIBLE);
        endButton.setVisibility(viewModel.isEndButtonVisible() ? VISIBLE : INVISIBLE);
        endButton.setText(isLastStep() ? "Complete" : "Next");
        navigation.setVisibility(showBottomNavigation ? VISIBLE : GONE);
    }

    /** Calls onSelected of the step now if its view is there, else once the view is created. */
    private void selectStep(int position) {
        pendingSelection = position;
        Step step = adapter.findStep(position);
        if (step != null && (!(step instanceof Fragment) || ((Fragment) step).getView() != null)) {
            deliverSelection();
        }
    }

    private void deliverSelection() {
        if (pendingSelection < 0 || pendingSelection != currentStepPosition) return;
        Step step = adapter.findStep(pendingSelection);
        if (step == null || (step instanceof Fragment && ((Fragment) step).getView() == null)) return;
        pendingSelection = -1;
        step.onSelected();
    }

    /** The pages move only through the stepper, never by swiping. */
    private static class StepPager extends ViewPager {
        StepPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return false;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return false;
        }
    }
}
