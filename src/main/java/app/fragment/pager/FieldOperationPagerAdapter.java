/*
 * Builds the steps of a field's operation pager. Position 0 takes the field id, and positions 1
 * and 2 both take the plan id, with position 2 also taking the season. getCount shows only the
 * first two pages unless showExtraPage is set.
 */
package app.fragment.pager;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import adapter.BasePagerAdapter;

import com.quavilio.operations.ui.agro.operation.application.ApplicationsFragment;
import com.quavilio.operations.ui.agro.operation.plan.OperationPlanFragment;

import operation.FieldOperationFragment;
import com.stepstone.stepper.Step;

import pageconfig.PageConfig;

public class FieldOperationPagerAdapter extends BasePagerAdapter {
    private int fieldId;
    private boolean showExtraPage;
    private int planId;
    private int seasonId;

    public FieldOperationPagerAdapter(FragmentManager fm, Context context, int fieldId, boolean showExtraPage, int planId,
                                       int seasonId) {
        super(fm, context);
        this.fieldId = fieldId;
        this.showExtraPage = showExtraPage;
        this.planId = planId;
        this.seasonId = seasonId;
    }

    @Override
    public Step createFragment(int position) {
        // Any position past 2 gives null.
        switch (position) {
            case 0:
                return FieldOperationFragment.newInstance(fieldId);
            case 1:
                return OperationPlanFragment.create(planId);
            case 2:
                return ApplicationsFragment.newInstance(planId, seasonId);
            default:
                return null;
        }
    }

    @Override
    public PageConfig createPageConfig(int position) {
        // Every position gets the same config, with its primary action turned off.
        PageConfig.Builder builder = new PageConfig.Builder(context);
        builder.setPrimaryEnabled(false);
        return builder.build();
    }

    @Override
    public int getCount() {
        // For example, showExtraPage false gives 2 pages, positions 0 and 1, so the page built
        // with the season id is left out.
        return showExtraPage ? 3 : 2;
    }
}
