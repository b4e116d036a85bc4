/*
 * Runs a multi-step editor for one agro operation inside a StepperLayout. start() puts the
 * operation id in the intent. onCreate then either restores the operation, its mix items and its
 * work type from saved state, or loads them off the main thread through the loader. Both paths end
 * in bindData, which keeps the result in data and builds the step adapter. Step fragments write
 * back through the ValueSetter, ItemsCallback and OperationInfo setters, and each of these changes
 * the object returned by getOperation(). The save button validates the step at the last position,
 * marks the operation EDITED and hands it to the view model.
 */
package com.quavilio.operations.ui.agro.operation.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.quavilio.operations.common.utils.Utils;
import com.quavilio.operations.remote.api.model.AgroOperation;
import com.quavilio.operations.remote.api.model.MixItem;
import com.quavilio.operations.remote.api.model.NameEntity;
import com.quavilio.operations.remote.api.model.WorkType;
import com.quavilio.operations.ui.agro.operation.application.ApplicationsFragment;
import com.quavilio.operations.ui.agro.operation.base.EditableAgroOperationActivity;
import com.quavilio.operations.ui.agro.operation.plan.OperationPlanFragment;
import com.quavilio.operations.upload.ModificationStatus;
import com.cynorix.cropio.R;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import app.activities.StarterActivity;
import app.async.CropioAsyncLoader;
import app.remote.callback.ItemsCallback;
import app.remote.callback.OperationInfo;
import app.remote.callback.ValueSetter;
import database.DatabaseProvider;
import app.databinding.StepperScreenBinding;
import formatting.OperationLockChecker;
import app.fragment.pager.FieldOperationPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AgroOperationEditActivity
        extends EditableAgroOperationActivity
        implements View.OnClickListener
        , StepperLayout.StepperListener
        , ValueSetter
        , ItemsCallback
        , OperationInfo {

    /**
     * Null until bindData runs; while it is null, getOperation reads the operation from the
     * database on every call.
     */
    private OperationData data;
    private LoaderManager.LoaderCallbacks<OperationData> loaderCallbacks =
            new LoaderManager.LoaderCallbacks<OperationData>() {
                @Override
                public Loader<OperationData> onCreateLoader(int id, Bundle args) {
                    // This key must match the one written by start() and loadOperation().
                    int operationId = args.getInt("agro_operation_id");
                    return new AgroOperationLoader(operationId);
                }

                @Override
                public void onLoadFinished(Loader<OperationData> loader, OperationData data) {
                    // Each delivered result replaces the stepper adapter through bindData.
                    bindData(data);
                }

                @Override
                public void onLoaderReset(Loader<OperationData> loader) {
                }
            };
    private StepperScreenBinding binding;
    private int operationId;

    private void resetApplicationsFilter() {
        // Position 2 is the applications step; the add menu item hands null to that fragment's
        // addMixItem.
        Step mStep = binding.stepper.getAdapter().findStep(2);
        if (mStep != null && mStep instanceof ApplicationsFragment) {
            ((ApplicationsFragment) mStep).addMixItem(null);
        }
    }

    private boolean hasPlan() {
        // Only a plan id above zero counts as a plan, so 0 or a negative id means none.
        return getOperation().getPlanId() > 0;
    }

    private boolean isApplicationsStep(int position) {
        // The add menu item belongs only to position 2, and only for operations without a plan.
        return position == 2 && !hasPlan();
    }

    private boolean isLastStep(int position) {
        // With four steps, for example, the last step is position 3.
        return position == binding.stepper.getAdapter().getCount() - 1;
    }

    private void saveOperation() {
        // A failed validation stops the save with no feedback here.
        if (!isCurrentStepComplete()) {
            return;
        }
        AgroOperation operation = getOperation();
        operation.setModificationStatus(ModificationStatus.EDITED);
        getViewModel().saveOperation(operation);
    }

    private void bindData(OperationData data) {
        this.data = data;
        AgroOperation operation = data.operation;
        binding.stepper.setAdapter(new FieldOperationPagerAdapter(
                getSupportFragmentManager(),
                this,
                data.operation.getId(),
                data.workType.isApplication(),
                operation.getFieldId(),
                operation.getSeason()));
        // An offscreen limit of 0 is passed to the stepper.
        binding.stepper.setOffscreenPageLimit(0);
        binding.stepper.setListener(this);
        // loadOperation shows scrollView and bindData hides it, so it is visible only while
        // loading.
        binding.scrollView.setVisibility(View.GONE);
    }

    private void updateNavigationVisibility(int currentStepPosition) {
        // The save fab's visibility follows whether the position is the last step.
        final int visibility = Utils.toVisibility(isLastStep(currentStepPosition));
        binding.fab.setVisibility(visibility);
    }

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, AgroOperationEditActivity.class);
        intent.putExtra("agro_operation_id", id);
        // This flag pairs with StarterActivity.requireStarted in onCreate.
        StarterActivity.addStarterFlag(intent);
        context.startActivity(intent);
    }

    @Override
    public void setIndex(int index) {
        getOperation().setSeason(index);
    }

    @Override
    public AgroOperation getOperation() {
        // The fallback looks up the operation from the intent id, and does so afresh on each call
        // until data is bound.
        return data != null && data.operation != null ?
                data.operation : DatabaseProvider.getInstance().getAgroOperationDao().getById(operationId);
    }

    @Override
    public void setName(String date) {
        // The raw date goes through Utils.formatParsedDate before it is stored as the completed
        // datetime.
        date = Utils.formatParsedDate(date);
        getOperation().setCompletedDatetime(date);
    }

    @Override
    public void setArea(double area) {
        getOperation().setCompletedArea(area);
    }

    @Override
    public void setDescription(String description) {
        // The interface setters write to operation fields with other names: description goes to
        // the actual start datetime, length to the planned area, title to the planned end date,
        // code to the planned start date and level to the field shape id.
        getOperation().setActualStartDatetime(description);
    }

    @Override
    public void setLength(double length) {
        getOperation().setPlannedArea(length);
    }

    @Override
    public void accept(List<MixItem> itemList) {
        getOperation().setMixItems(itemList);
    }

    public String getApplicationsTitle() {
        // Without a loaded work type, the fixed applications string is used.
        return data != null && data.workType != null
                ? data.workType.getName()
                : getString(R.string.agro_operation_applications_title);
    }

    public void goToStep(int index) {
        binding.stepper.setCurrentStepPosition(index);
    }

    @Override
    public void setTitle(String title) {
        getOperation().setPlanedEndDate(title);
    }

    public void loadOperation(int id) {
        binding.scrollView.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putInt("agro_operation_id", id);
        // initLoader with id 1 reuses a loader that already exists under that id, so a running or
        // finished load is not started again.
        getSupportLoaderManager().initLoader(1, bundle, loaderCallbacks);
    }

    public boolean isCurrentStepComplete() {
        boolean isComplete = false;
        // Despite its name, totalSteps holds the last index, so only the step at the last position
        // is checked.
        final int totalSteps = binding.stepper.getAdapter().getCount() - 1;
        Step step = binding.stepper.getAdapter().findStep(totalSteps);
        if (step != null && step instanceof ApplicationsFragment) {
            isComplete = ((ApplicationsFragment) step).validateAndSaveItems();
        }
        if (step != null && step instanceof OperationPlanFragment) {
            isComplete = ((OperationPlanFragment) step).validateForm();
        }
        // A missing step, or one of any other type, gives false and blocks saving.
        return isComplete;
    }

    public void updateStatus(String status) {
        getOperation().setStatus(status);
    }

    @Override
    public void setCode(String code) {
        getOperation().setPlannedStartDate(code);
    }

    public void updateTitle(int index) {
        String title;
        // Titles by position: 0 is status, 1 is plan, 2 is the work type name or the applications
        // string, and any other position is the edit menu string.
        switch (index) {
            case 0:
                title = getString(R.string.edit_agro_operation_status);
                break;
            case 1:
                title = getString(R.string.agro_plan_title);
                break;
            case 2:
                title = getApplicationsTitle();
                break;
            default:
                title = getString(R.string.edit_menu);
        }
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void onStepSelected(int currentStepPosition) {
        updateNavigationVisibility(currentStepPosition);
        // The bottom navigation is hidden on the last step, where the save fab is shown instead.
        boolean showBottomNavigation = !isLastStep(currentStepPosition);
        binding.stepper.setShowBottomNavigation(showBottomNavigation);
        updateTitle(currentStepPosition);
        // Forces onPrepareOptionsMenu to decide again whether the add item shows for the new step.
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        int currentStepPosition = binding.stepper.getCurrentStepPosition();
        // At steps 1 and 2, back moves the stepper one step back; at step 0 it closes the screen;
        // other positions use the default behaviour.
        switch (currentStepPosition) {
            case 1:
            case 2:
                binding.stepper.onBackClicked();
                break;
            case 0:
                finish();
                break;
            default:
                super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.edit_agro_operation_save_fab) {
            saveOperation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, paired with the flag added in start().
        StarterActivity.requireStarted(this);
        super.onCreate(savedInstanceState);
        operationId = getIntent().getIntExtra("agro_operation_id", 0);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_agro_operation_edit);
        if (savedInstanceState != null && savedInstanceState.containsKey("agro_operation")) {
            // arrange saved data restoring
            AgroOperation operation = (AgroOperation) savedInstanceState.getSerializable("agro_operation");
            @SuppressWarnings("unchecked") ArrayList<MixItem> items = (ArrayList<MixItem>) savedInstanceState.getSerializable("mix_items");
            WorkType workType = (WorkType) savedInstanceState.getSerializable("work_type");
            // The mix items were saved apart from the operation; the OperationData constructor
            // attaches them to it again.
            bindData(data = new OperationData(operation, workType, items));
        } else {
            loadOperation(operationId);
        }
        binding.fab.setOnClickListener(this);
        // Step 0 is shown first, so its title is set right away.
        updateTitle(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.addable_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.add:
                resetApplicationsFilter();
                break;
            default:
                break;
        }
        // True is returned for every item, including ones not handled here.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        int currentStepPosition = binding.stepper.getCurrentStepPosition();
        boolean isApplications = isApplicationsStep(currentStepPosition);
        // The add item shows only on the applications step and only when the operation is not
        // locked.
        boolean locked = OperationLockChecker.INSTANCE.isLocked(getOperation());
        menu.findItem(R.id.add).setVisible(isApplications && !locked);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved before data is bound; the mix items list is cast to ArrayList for the
        // bundle.
        if (data != null) {
            outState.putSerializable("agro_operation", getOperation());
            outState.putSerializable("mix_items", (ArrayList<MixItem>) getOperation().getMixItems());
            outState.putSerializable("work_type", data.workType);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setLevel(int id) {
        getOperation().setFieldShapeId(id);
    }

    @Override
    public WorkType getWorkType() {
        // Callers get an empty WorkType rather than null.
        return data != null && data.workType != null ? data.workType : new WorkType();
    }

    @Override
    public void setWeight(double weight) {
        getOperation().setHarvestedWeight(weight);
    }

    /**
     * These stepper callbacks do nothing.
     */
    @Override
    public void onError(VerificationError error) {
    }

    @Override
    public void onCompleted(View completeButton) {
    }

    @Override
    public void onReturn() {
    }

    /**
     * Pairs the operation with its work type; the constructor sets mixItems on the operation, so
     * operation must not be null.
     */
    public static class OperationData {

        public final AgroOperation operation;
        public final WorkType workType;

        public OperationData(AgroOperation operation, WorkType workType, List<MixItem> mixItems) {
            this.operation = operation;
            this.workType = workType;
            operation.setMixItems(mixItems);
        }
    }

    private static class AgroOperationLoader extends CropioAsyncLoader<OperationData> {

        private int operationId;

        AgroOperationLoader(int operationId) {
            this.operationId = operationId;
        }

        @Override
        public OperationData loadInBackground() {
            // Three reads: the operation, its work type by id, then the mix items the DAO reports
            // as active for that operation.
            AgroOperation operation = DatabaseProvider.getInstance().getAgroOperationDao().getById(operationId);
            final int workTypeId = operation.getWorkTypeId();
            WorkType workType = DatabaseProvider.getInstance().getWorkTypeDao().getById(workTypeId);
            List<MixItem> mixItems = DatabaseProvider.getInstance().getMixItemDao().findActiveByAgroOperation(operation);
            return new OperationData(operation, workType, mixItems);
        }
    }
}
