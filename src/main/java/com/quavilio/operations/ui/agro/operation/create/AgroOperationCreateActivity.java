/*
 * Runs a stepper screen that builds one new AgroOperation for a field, filling it through the
 * setter callbacks that the step fragments call, and saves it when the done button on the last
 * step is pressed. The operation, the mix items, the group color and the current step go into the
 * saved-instance bundle and are restored in onCreate, so they survive recreation. Step positions
 * are fixed numbers: 0 is the group, 2 the status, 3 the plan, 4 the applications and 6 the
 * additional info, and titles, back navigation and the add menu all depend on them. When a
 * recommendation report id is passed, the status step is skipped and the operation gets its
 * recommendation from the view model before it is saved.
 */
package com.quavilio.operations.ui.agro.operation.create;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.quavilio.operations.common.utils.Utils;
import com.quavilio.operations.remote.api.model.AgroOperation;
import com.quavilio.operations.remote.api.model.AgroRecommendation;
import com.quavilio.operations.remote.api.model.MixItem;
import com.quavilio.operations.remote.api.model.WorkType;
import com.quavilio.operations.remote.api.model.WorkTypeGroup;
import com.quavilio.operations.ui.agro.operation.application.ApplicationsFragment;
import com.quavilio.operations.ui.agro.operation.base.EditableAgroOperationActivity;
import com.quavilio.operations.upload.ModificationStatus;
import com.cynorix.cropio.R;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;
import java.util.List;

import app.activities.StarterActivity;
import app.databinding.AgroOperationCreateBinding;
import app.fragment.pager.WorkTypesPagerAdapter;
import app.remote.callback.ItemsCallback;
import app.remote.callback.OperationInfo;
import app.remote.callback.ValueSetter;

import steps.SubmittableStep;

public class AgroOperationCreateActivity extends EditableAgroOperationActivity implements StepperLayout.StepperListener,
        ValueSetter, ItemsCallback, OperationInfo {

    /**
     * The operation under construction, which every setter below writes into and which is finally
     * passed to saveOperation.
     */
    private AgroOperation agroOperation;
    /**
     * Stays null until accept or setMixItems runs, which is why getMixItems falls back to an empty
     * list.
     */
    private ArrayList<MixItem> mixItems;
    /**
     * Set by setWorkTypeGroup, and only returned by getColor and kept across recreation.
     */
    private int color;
    private StepperLayout stepper;
    private AgroOperationCreateBinding binding;
    private AgroOperationCreateViewModel viewModel2;

    /**
     * Starts the activity for creating a new operation on the given field,
     * optionally based on a recommendation report (0 for none).
     */
    public static void startWithRecommendationReport(Context context, int fieldId, int recommendationReportId) {
        // The extras are read back by getFieldId and getRecommendationReportId, which both default
        // to 0.
        Intent intent = new Intent(context, AgroOperationCreateActivity.class);

        intent.putExtra("fieldId", fieldId);
        intent.putExtra("recommendation_report_id", recommendationReportId);

        // The flag is added for StarterActivity, whose requireStarted is the first call in
        // onCreate.
        StarterActivity.addStarterFlag(intent);

        context.startActivity(intent);
    }

    private void resetApplicationsFilter() {
        // The null and type checks make the add action do nothing when the step at position 4 is
        // missing or is not an ApplicationsFragment.
        Step step = stepper.getAdapter().findStep(4);
        if (step != null && step instanceof ApplicationsFragment) ((ApplicationsFragment) step).addMixItem(null);
    }

    private int getFieldId() {
        return getIntent().getIntExtra("fieldId", 0);
    }

    public int getRecommendationReportId() {
        return getIntent().getIntExtra("recommendation_report_id", 0);
    }

    public boolean hasRecommendationReport() {
        // An id of 0 means no recommendation; it is the default when the extra is absent and the
        // value startForField passes.
        return getRecommendationReportId() != 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StarterActivity.requireStarted(this);
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_agro_operation_create);
        viewModel2 = ViewModelProviders.of(this).get(AgroOperationCreateViewModel.class);

        // The screen starts at the first step unless a saved position is restored below.
        int currentPosition = 0;

        // On recreation the operation and mix items in progress come back from the bundle;
        // otherwise a fresh operation is tied to the field from the intent.
        if (savedInstanceState != null) {
            this.color = savedInstanceState.getInt("color");
            this.agroOperation = (AgroOperation) savedInstanceState.getSerializable("agro_operation");
            this.mixItems = (ArrayList<MixItem>) savedInstanceState.getSerializable("mix_items");
            currentPosition = savedInstanceState.getInt("current_position", 0);
        } else {
            this.agroOperation = new AgroOperation();
            this.agroOperation.setFieldId(getFieldId());
        }

        stepper = binding.stepperLayout;
        // The adapter receives this activity as host, along with the field and the season that the
        // operation holds at this point.
        stepper.setAdapter(new WorkTypesPagerAdapter(getSupportFragmentManager(), this, getFieldId(), getSeason()),
                currentPosition);
        stepper.setOffscreenPageLimit(0);
        stepper.setListener(this);

        binding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last step is submitted first, so whatever it hands over happens before the
                // operation is saved.
                submitLastStep();
                submitOperation();
            }
        });
    }

    /**
     * True for a work type that is not an application while mix items are present. Example:
     * switching to a type that is not an application with 2 items chosen makes setWorkType empty
     * the list.
     */
    private boolean needsMixItems(WorkType workType) {
        return !workType.isApplication() && getMixItems().size() > 0;
    }

    private void submitOperation() {
        WorkType wt = getWorkType();
        // Mix items are attached here only for application work types.
        if (wt.isApplication()) agroOperation.setMixItems(mixItems);
        // The field id from the intent and the CREATED status are reapplied on every submit.
        agroOperation.setFieldId(getFieldId());
        agroOperation.setModificationStatus(ModificationStatus.CREATED);

        // With a report, saving waits for the observed result of makeRecommendation, which
        // applyRecommendation stores before it saves; without a report the operation is saved at
        // once.
        if (hasRecommendationReport())
            viewModel2.makeRecommendation(getRecommendationReportId(), agroOperation).observe(this,
                    this::applyRecommendation);
        else notifyResult();
    }

    private void applyRecommendation(AgroRecommendation r) {
        agroOperation.setAgroRecommendation(r);
        notifyResult();
    }

    private void notifyResult() {
        // Saving goes through the base activity's view model; viewModel2 is used only for the
        // recommendation.
        getViewModel().saveOperation(agroOperation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.addable_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen without saving, and add acts only on the applications step.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.add:
                resetApplicationsFilter();
                break;
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The add item is visible only while the stepper is at position 4.
        boolean visible = isApplicationStep(stepper.getCurrentStepPosition());
        menu.findItem(R.id.add).setVisible(visible);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Completion is driven by the done button's listener, not by this stepper callback.
     */
    @Override
    public void onCompleted(View completeButton) {
    }

    /**
     * Called when step is being changed.
     *
     * @param newStepPosition The new step position.
     */
    @Override
    public void onStepSelected(int newStepPosition) {
        // On the last step the bottom navigation is hidden and the done button is shown in its
        // place; the menu is rebuilt so that the add item follows the new position.
        boolean stepperEnabled = !isLastStep(newStepPosition);
        stepper.setShowBottomNavigation(stepperEnabled);
        updateNextButtonVisibility(newStepPosition);
        updateTitle(newStepPosition);
        invalidateOptionsMenu();
    }

    private boolean isLastStep(int newStepPosition) {
        // The last position is the count minus 1, so with 7 steps it is 6.
        return newStepPosition == stepper.getAdapter().getCount() - 1;
    }

    /**
     * Called when verification error occurs on current step.
     *
     * @param verificationError - verification error.
     */
    @Override
    public void onError(VerificationError verificationError) {
    }

    @Override
    public void onReturn() {

    }

    @SuppressLint("RestrictedApi")
    private void updateNextButtonVisibility(int newStepPosition) {
        // The done button's visibility follows isLastStep through Utils.toVisibility.
        int visibility = Utils.toVisibility(isLastStep(newStepPosition));
        binding.doneButton.setVisibility(visibility);
    }

    // the applications step
    private boolean isApplicationStep(int newStepPosition) {
        return newStepPosition == 4;
    }

    public static void startForField(Context context, int fieldId) {
        startWithRecommendationReport(context, fieldId, 0);
    }


    @Override
    public WorkType getWorkType() {
        return agroOperation.getWorkType();
    }

    @Override
    public void onBackPressed() {
        // Back follows the forward path instead of always moving one step. Position 0 leaves the
        // screen. Positions 5 and 6 step back to 4 and 5 for application work types, but otherwise
        // jump straight to plan step 3.
        int currentStepPosition = stepper.getCurrentStepPosition();
        WorkType wt = getWorkType();
        switch (currentStepPosition) {
            case 0:
                super.onBackPressed();
                break;
            case 3:
                // With a report, step 2 was skipped on the way in, so back jumps to step 1.
                if (hasRecommendationReport()) {
                    stepper.setCurrentStepPosition(1);
                    break;
                }
                // without a recommendation report go back one step
            case 1:
            case 2:
            case 4:
                stepper.onBackClicked();
                break;
            case 5:
                if (wt.isApplication())
                    stepper.setCurrentStepPosition(4);
                else stepper.setCurrentStepPosition(3);
                break;
            case 6:
                if (wt.isApplication())
                    stepper.setCurrentStepPosition(5);
                else stepper.setCurrentStepPosition(3);
                break;

            // Any position beyond 6 leaves the screen, as position 0 does.
            default:
                super.onBackPressed();
        }
    }

    public void submitLastStep() {
        // Only the last page is submitted, and only when its fragment exists and implements
        // SubmittableStep.
        int lastIndex = stepper.getAdapter().getCount() - 1;
        Step f = stepper.getAdapter().findStep(lastIndex);

        if (f != null && f instanceof SubmittableStep) {
            ((SubmittableStep) f).submit();
        }
    }

    public void setWorkType(WorkType workType) {
        // Both the object and its id are stored, and then leftover mix items are dropped for a
        // type that is not an application.
        agroOperation.setWorkType(workType);
        agroOperation.setWorkTypeId(workType.getId());
        if (needsMixItems(workType)) getMixItems().clear();
    }

    /**
     * A non-empty value is reformatted by Utils.formatParsedDate and stored as the completed
     * datetime, while an empty string is stored unchanged.
     */
    @Override
    public void setName(String name) {
        if (!name.isEmpty()) {
            name = Utils.formatParsedDate(name);
        }
        agroOperation.setCompletedDatetime(name);
    }

    /**
     * These callbacks write to operation fields whose names differ from theirs: length goes to
     * planned area, index to season, title to planned end date, code to planned start date,
     * description to actual start datetime, area to completed area, level to field shape id and
     * weight to harvested weight.
     */
    @Override
    public void setLength(double length) {
        agroOperation.setPlannedArea(length);
    }

    @Override
    public void setIndex(int season) {
        agroOperation.setSeason(season);
    }

    @Override
    public void setTitle(String title) {
        agroOperation.setPlanedEndDate(title);
    }

    @Override
    public void setCode(String code) {
        agroOperation.setPlannedStartDate(code);
    }

    @Override
    public void setDescription(String description) {
        agroOperation.setActualStartDatetime(description);
    }

    public void setAdditionalInfo(String additionalInfo) {
        agroOperation.setAdditionalInfo(additionalInfo);
    }

    @Override
    public void setArea(double area) {
        agroOperation.setCompletedArea(area);
    }

    @Override
    public void setLevel(int level) {
        agroOperation.setFieldShapeId(level);
    }

    @Override
    public void setWeight(double weight) {
        agroOperation.setHarvestedWeight(weight);
    }

    public void setPlannedDepth(double weight) {
        agroOperation.setPlannedDepth(weight);
    }

    /**
     * Unlike setDescription, this writes the operation's description field.
     */
    public void setDescription2(String description) {
        agroOperation.setDescription(description);
    }

    public void setWorkTypeGroup(int color, WorkTypeGroup workTypeGroup) {
        this.color = color;
        agroOperation.setWorkTypeGroup(workTypeGroup);
    }

    public void setExternalId(String externalId) {
        agroOperation.setExternalId(externalId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys must match the ones read in onCreate, and mixItems is saved even when it is
        // null.
        outState.putInt("current_position", stepper.getCurrentStepPosition());
        outState.putInt("color", this.color);
        outState.putSerializable("agro_operation", this.agroOperation);
        outState.putSerializable("mix_items", this.mixItems);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void accept(List<MixItem> mixItems) {
        setMixItems(mixItems);
    }

    public void setMixItems(List<MixItem> mixItems) {
        // A copy is kept, so later changes to the caller's list do not change the stored items.
        this.mixItems = new ArrayList<>(mixItems);
    }

    public List<MixItem> getMixItems() {
        // When nothing has been set, a new empty list is returned on each call, so adding to it
        // stores nothing.
        return mixItems == null ? new ArrayList<MixItem>() : mixItems;
    }

    public int getSeason() {
        return agroOperation.getSeason();
    }

    public int getColor() {
        return color;
    }

    public int getWorkTypeGroupId() {
        // Needs setWorkTypeGroup to have run first; updateTitle at step 1 has the same need.
        return agroOperation.getWorkTypeGroup().getId();
    }

    /**
     * Example: with a report, goToStep(2) sets the status and lands on 3, while goToStep(4) passes
     * through unchanged.
     */
    public void goToStep(int position) {
        // with a recommendation report the status step is skipped and the operation is planned
        if (hasRecommendationReport() && position == 2) {
            setStatus("planned");
            position = 3;
        }
        stepper.setCurrentStepPosition(position);
    }

    public void setPlannedRowSpacing(double v) {
        agroOperation.setPlannedRowSpacing(v);
    }

    public void setCustomName(String customName) {
        agroOperation.setCustomName(customName);
    }

    public void setOperationCode(String operationCode) {
        agroOperation.setOperationCode(operationCode);
    }

    public void setStatus(String status) {
        agroOperation.setStatus(status);
    }

    public void setPlannedPlantSpacing(double v) {
        agroOperation.setPlannedPlantSpacing(v);
    }


    @Override
    public AgroOperation getOperation() {
        return agroOperation;
    }

    public void updateTitle(int stepPosition) {
        // Step 1 uses the group name and steps 4 and 5 the work type name, so those must be set
        // before those steps are shown; an unknown position gets a fallback title.
        String title;
        switch (stepPosition) {
            case 0:
                title = getString(R.string.agro_operation_work_type_group);
                break;
            case 1:
                title = agroOperation.getWorkTypeGroup().getName();
                break;
            case 2:
                title = getString(R.string.edit_agro_operation_status);
                break;
            case 3:
                title = getString(R.string.agro_plan_title);
                break;
            case 4:
                title = agroOperation.getWorkType().getName();
                break;
            case 5:
                title = agroOperation.getWorkType().getName();
                break;
            case 6:
                title = getString(R.string.operation_additional_info);
                break;
            default:
                title = getString(R.string.empty_season_operations_field_title);
        }
        getSupportActionBar().setTitle(title);
    }


    /**
     * The planned and fact water rates go to separate fields of the operation, and nothing here
     * checks or converts the values.
     */
    public void setPlannedWaterRate(double v) {
       agroOperation.setPlannedWaterRate(v);
    }

    public void setFactWaterRate(double v) {
       agroOperation.setFactWaterRate(v);
    }

    public void setPlannedSpeed(double v) {
        agroOperation.setPlannedSpeed(v);
    }
}
