/*
 * A stepper step that collects planned sowing and application figures and passes them to the
 * hosting AgroOperationCreateActivity. onCreateView inflates the form and sets the unit labels and
 * focus colours. onSelected shows the four sowing groups or the two water-rate groups according to
 * the activity's work type. On Next, each input is parsed, converted from the displayed unit
 * through UnitFormatter, and written to the activity before the stepper moves on. The host must be
 * AgroOperationCreateActivity, because getActivity() is cast to it without a check.
 */
package operation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import app.databinding.FormBinding;

import app.ui.fragment.BaseFragment;

import com.quavilio.operations.common.utils.Utils;
import com.quavilio.operations.remote.api.model.WorkType;
import com.quavilio.operations.ui.agro.operation.create.AgroOperationCreateActivity;
import com.cynorix.cropio.R;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;

import com.stepstone.stepper.VerificationError;

import units.UnitFormatter;

public class SowingOperationFragment extends BaseFragment implements BlockingStep {

    /**
     * Set in onCreateView; the apply, bind and visibility methods read it, so they must run only
     * after the view exists.
     */
    private FormBinding binding;

    /**
     * Empty or unparseable text becomes 0, so a blank or malformed field is stored as 0 rather
     * than rejected. A comma decimal separator such as "1,5" is read as a decimal point.
     */
    private double parseInput(EditText editText) {
        String string = editText.getText().toString().replace(',', '.');
        try {
            return Double.parseDouble(string);
        } catch (NumberFormatException ignored) {
        }
        return 0;
    }

    /**
     * The arguments carry the flag from putNewInstanceFlag, which onCreateView checks through
     * checkNewInstance.
     */
    public static SowingOperationFragment newInstance10() {

        Bundle arguments = new Bundle();
        putNewInstanceFlag(arguments);

        SowingOperationFragment fragment = new SowingOperationFragment();

        fragment.setArguments(arguments);
        return fragment;
    }

    private void applyInputs() {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        AgroOperationCreateActivity activity = (AgroOperationCreateActivity) getActivity();

        // Values are written in this order: row spacing from the third input, plant spacing from
        // the second, depth from the first, speed from the fourth, planned water rate from the
        // sixth and fact water rate from the fifth.
        applyWeightValue(activity);

        applyAreaValue(activity);

        applyTotalValue(activity);

        applyPriceValue(activity);

        applyTaxValue(activity);

        applyCostValue(activity);
    }

    @SuppressWarnings("ConstantConditions")
    private void applyTotalValue(AgroOperationCreateActivity activity) {
        // The first input is planned depth, converted to the base depth unit for the current
        // context.
        double plannedDepth = parseInput(binding.firstInput);
        plannedDepth = UnitFormatter.toBaseDepth(getContext(), plannedDepth);
        activity.setPlannedDepth(plannedDepth);
    }

    @SuppressWarnings("ConstantConditions")
    private void applyAreaValue(AgroOperationCreateActivity activity) {
        // The second input is planned plant spacing, converted to its base unit.
        double plannedPlantSpacing = parseInput(binding.secondInput);
        plannedPlantSpacing = UnitFormatter.toBasePlantSpacing(getContext(), plannedPlantSpacing);
        activity.setPlannedPlantSpacing(plannedPlantSpacing);
    }

    @SuppressWarnings("ConstantConditions")
    private void applyWeightValue(AgroOperationCreateActivity activity) {
        // The third input is planned row spacing, converted to its base unit.
        double plannedRowSpacing = parseInput(binding.thirdInput);
        plannedRowSpacing = UnitFormatter.toBaseRowSpacing(getContext(), plannedRowSpacing);
        activity.setPlannedRowSpacing(plannedRowSpacing);
    }

    @SuppressWarnings("ConstantConditions")
    private void applyPriceValue(AgroOperationCreateActivity activity) {
        double plannedSpeed = parseInput(binding.fourthInput);
        // The fourth input is speed, converted from the displayed speed unit to metres per second.
        plannedSpeed = UnitFormatter.toMetersPerSecond(getContext(), plannedSpeed);
        activity.setPlannedSpeed(plannedSpeed);
    }

    @SuppressWarnings("ConstantConditions")
    private void applyCostValue(AgroOperationCreateActivity activity) {
        double plannedWaterRate = parseInput(binding.fifthInput);
        plannedWaterRate = UnitFormatter.toLitersPerHa(getContext(), plannedWaterRate);
        // The fifth input sets the fact water rate, while applyTaxValue sets the planned rate from
        // the sixth input; both are converted to litres per hectare.
        activity.setFactWaterRate(plannedWaterRate);
    }

    @SuppressWarnings("ConstantConditions")
    private void applyTaxValue(AgroOperationCreateActivity activity) {
        double plannedWaterRate = parseInput(binding.sixthInput);
        plannedWaterRate = UnitFormatter.toLitersPerHa(getContext(), plannedWaterRate);
        activity.setPlannedWaterRate(plannedWaterRate);
    }

    private void bindFocusColor(EditText editText, TextView textView) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The label takes the highlight colour while its field has focus and returns to
                // the hint colour when focus leaves.
                int color = ContextCompat.getColor(
                        getContext(),
                        hasFocus ? R.color.field_group_images_text_color : R.color.hint_text);
                textView.setTextColor(color);
            }
        });
    }

    private void bindLabels() {
        Context context = getContext();
        String unit = UnitFormatter.getRowSpacingUnitName(context);
        binding.thirdLabel.setText(unit);
        unit = UnitFormatter.getPlantSpacingUnitName(context);
        binding.secondLabel.setText(unit);
        unit = UnitFormatter.getDepthUnitName(context);
        binding.firstLabel.setText(unit);
        unit = UnitFormatter.getSpeedUnitText(context);
        binding.fourthLabel.setText(unit);
        // The fifth and sixth fields both hold water rates, so they share one unit name.
        unit = UnitFormatter.getWaterRateUnitName(context);
        binding.sixthLabel.setText(unit);
        binding.fifthLabel.setText(unit);
    }

    private void bindFocusListeners() {
        bindFocusColor(binding.thirdInput, binding.thirdLabel);
        bindFocusColor(binding.secondInput, binding.secondLabel);
        bindFocusColor(binding.firstInput, binding.firstLabel);
        bindFocusColor(binding.fourthInput, binding.fourthLabel);
        bindFocusColor(binding.sixthInput, binding.sixthLabel);
        bindFocusColor(binding.fifthInput, binding.fifthLabel);
    }

    private void updateVisibility(boolean isChemical, boolean isSeeding) {
        // Groups one to four show for sowing work and groups five and six for application work;
        // the visibility values come from Utils.toVisibility.
        int chemicalsVisibility = Utils.toVisibility(isChemical);
        int seedingVisibility = Utils.toVisibility(isSeeding);
        binding.thirdGroup.setVisibility(seedingVisibility);
        binding.secondGroup.setVisibility(seedingVisibility);
        binding.firstGroup.setVisibility(seedingVisibility);
        binding.fourthGroup.setVisibility(seedingVisibility);
        binding.sixthGroup.setVisibility(chemicalsVisibility);
        binding.fifthGroup.setVisibility(chemicalsVisibility);
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        applyInputs();

        // Inputs are stored before advancing, so the activity already holds them when the next
        // step is shown.
        callback.goToNextStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    @Override
    public void onError(@NonNull VerificationError verificationError) {

    }

    @Override
    public void onSelected() {
        Activity activity = (AgroOperationCreateActivity) getActivity();
        // The work type is read on each selection, so the visible groups follow any change made on
        // earlier steps.
        WorkType workType = ((AgroOperationCreateActivity) activity).getWorkType();
        boolean isChemical = workType.isApplication();
        boolean isSeeding = workType.isSowing();
        updateVisibility(isChemical, isSeeding);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Checks the flag placed in the arguments by newInstance10.
        checkNewInstance(this);

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_operation_sowing, container, false);

        bindLabels();

        bindFocusListeners();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        FragmentActivity activity = getActivity();
        // Back is passed to the activity's own back handling, and the stepper callback is not
        // used.
        activity.onBackPressed();
    }

    @Override
    public VerificationError verifyStep() {
        // A null result reports no VerificationError, so the step never blocks Next and no input
        // is checked here.
        return null;
    }
}
