/*
 * Supplies the seven pages of a stepper, each returned as a stepper `Step`, and the button setup
 * for each page, both chosen by position from 0 to 6. `createFragment` maps each position to its
 * page, passing the field id to page 3 and both ids to page 4. `createPageConfig` turns off the
 * primary button on every page and also the secondary button on the first three. `getCount` must
 * stay equal to the number of positions both switches handle.
 */
package app.fragment.pager;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import adapter.BasePagerAdapter;

import com.quavilio.operations.ui.agro.operation.application.ApplicationsFragment;
import com.quavilio.operations.ui.agro.operation.plan.OperationPlanFragment;
import com.quavilio.operations.ui.agro.operation.worktype.WorkTypesFragment;
import com.quavilio.operations.ui.agro.operation.worktype.group.WorkTypeGroupsFragment;

import additional.AdditionalOperationFragment;
import operation.OperationTypeFragment;
import com.stepstone.stepper.Step;

import pageconfig.PageConfig;
import operation.SowingOperationFragment;

public class WorkTypesPagerAdapter extends BasePagerAdapter {
    /**
     * Given once at construction; only positions 3 and 4 pass them to their pages.
     */
    private int fieldId;
    private int seasonId;

    public WorkTypesPagerAdapter(FragmentManager fm, Context context, int fieldId, int seasonId) {
        super(fm, context);
        this.fieldId = fieldId;
        this.seasonId = seasonId;
    }

    @Override
    public Step createFragment(int position) {
        // Positions here, the cases in createPageConfig and getCount must agree; any position
        // outside 0–6 yields null here rather than an exception.
        switch (position) {
            case 0:
                return WorkTypeGroupsFragment.create();
            case 1:
                return WorkTypesFragment.newInstance();
            case 2:
                return OperationTypeFragment.newInstance();
            case 3:
                return OperationPlanFragment.create(fieldId);
            case 4:
                return ApplicationsFragment.newInstance(fieldId, seasonId);
            case 5:
                return SowingOperationFragment.newInstance10();
            case 6:
                return AdditionalOperationFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public PageConfig createPageConfig(int position) {
        PageConfig.Builder builder = new PageConfig.Builder(context);
        // Positions 0–2 switch off both buttons, while 3–6 switch off only the primary one and
        // leave the secondary as the builder sets it; unknown positions throw, unlike
        // createFragment.
        switch (position) {
            case 0:
            case 1:
            case 2:
                builder
                        .setPrimaryEnabled(false)
                        .setSecondaryEnabled(false);
                break;

            case 3:
            case 4:
            case 5:
            case 6:
                builder.setPrimaryEnabled(false);
                break;
            default:
                throw new IllegalArgumentException("Unsupported position: " + position);
        }
        return builder.build();
    }

    @Override
    public int getCount() {
        // Matches the seven cases, 0 through 6, in both switches.
        return 7;
    }
}
