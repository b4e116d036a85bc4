/*
 * Collects five free-text inputs for the operation wizard and, when the stepper asks, copies them
 * into the host activity's setters. verifyStep never blocks the stepper, and submit reads the
 * binding inflated in onCreateView, so it works only once the view exists.
 */
package additional;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.databinding.OperationDetailsBinding;
import app.ui.fragment.BaseFragment;

import com.quavilio.operations.ui.agro.operation.create.AgroOperationCreateActivity;
import com.cynorix.cropio.R;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

import steps.SubmittableStep;

/**
 * Last step of the operation wizard: number, name, external id, additional info and description.
 * Nothing is checked; submit hands the texts to the host AgroOperationCreateActivity, and an empty
 * input is passed as null.
 */
public class AdditionalOperationFragment extends BaseFragment implements Step, SubmittableStep {

    private OperationDetailsBinding binding;

    public static AdditionalOperationFragment newInstance() {
        Bundle arguments = new Bundle();
        putNewInstanceFlag(arguments);
        AdditionalOperationFragment fragment = new AdditionalOperationFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment built with the bare constructor has no arguments, so the flag that
        // newInstance puts there is absent when this check runs.
        checkNewInstance(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_operation_additional_info, container, false);
        return binding.getRoot();
    }

    private static String textOf(EditText input) {
        // Whitespace-only input counts as empty: "  " trims to "" and becomes null, while " 12 "
        // is passed on as "12".
        String text = input.getText().toString().trim();
        return text.isEmpty() ? null : text;
    }

    @Override
    public void submit() {
        // The cast throws ClassCastException if another activity hosts this step.
        AgroOperationCreateActivity activity = (AgroOperationCreateActivity) requireActivity();
        // Inputs map by position: the first goes to additional info, the second to description2,
        // the third to external id, the fourth to custom name and the fifth to operation code.
        activity.setAdditionalInfo(textOf(binding.firstInput));
        activity.setDescription2(textOf(binding.secondInput));
        activity.setExternalId(textOf(binding.thirdInput));
        activity.setCustomName(textOf(binding.fourthInput));
        activity.setOperationCode(textOf(binding.fifthInput));
    }

    @Override
    public VerificationError verifyStep() {
        // Null tells the stepper the step is valid, so moving on is never blocked.
        return null;
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onError(@NonNull VerificationError error) {
    }
}
