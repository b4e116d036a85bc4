/*
 * Bridges the stepper library's two per-position callbacks to two abstract factories: createStep
 * returns the subclass's fragment, and getViewModel turns the subclass's PageConfig into button
 * visibility.
 */
package adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

import pageconfig.PageConfig;

/**
 * Base of the operation stepper pagers: subclasses give the fragment and the navigation config of
 * each position, plus getCount.
 */
public abstract class BasePagerAdapter extends AbstractFragmentStepAdapter {

    public BasePagerAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    public abstract Step createFragment(int position);

    public abstract PageConfig createPageConfig(int position);

    @Override
    public Step createStep(int position) {
        return createFragment(position);
    }

    @Override
    public StepViewModel getViewModel(int position) {
        PageConfig config = createPageConfig(position);
        // A fresh PageConfig is asked for on each call; its primary flag shows the back button and
        // its secondary flag the end button, so a config with both false leaves the step with
        // neither.
        return new StepViewModel.Builder(context)
                .setBackButtonVisible(config.isPrimaryEnabled())
                .setEndButtonVisible(config.isSecondaryEnabled())
                .create();
    }
}
