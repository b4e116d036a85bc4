/*
 * Lets the user pick the status of a new operation without keeping any selection state or checked
 * mark. Each of the four cards gets a listener that sends its status to the host activity and
 * jumps the stepper to step 3 at once. Because the pick itself moves the stepper on, verifyStep
 * never blocks.
 */
package operation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.ui.fragment.BaseFragment;

import com.quavilio.operations.ui.agro.operation.create.AgroOperationCreateActivity;
import com.cynorix.cropio.R;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

/**
 * Stepper step that picks the status of a new operation from four cards. A pick is written to the
 * host AgroOperationCreateActivity and moves on to the plan step.
 */
public class OperationTypeFragment extends BaseFragment implements Step {

    /**
     * CARD_IDS[i] pairs with STATUSES[i], so the completed card writes "done". Both arrays must
     * keep the same length and order.
     */
    private static final int[] CARD_IDS = {
            R.id.status_planned_card, R.id.status_in_progress_card,
            R.id.status_completed_card, R.id.status_canceled_card
    };
    private static final String[] STATUSES = {"planned", "in_progress", "done", "canceled"};

    public static OperationTypeFragment newInstance() {
        Bundle arguments = new Bundle();
        putNewInstanceFlag(arguments);
        OperationTypeFragment fragment = new OperationTypeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        checkNewInstance(this);
        View root = inflater.inflate(R.layout.fragment_operation_status, container, false);
        for (int i = 0; i < CARD_IDS.length; i++) {
            // Copying into a final local gives each lambda its own status.
            final String status = STATUSES[i];
            root.findViewById(CARD_IDS[i]).setOnClickListener(v -> selectStatus(status));
        }
        return root;
    }

    private void selectStatus(String status) {
        AgroOperationCreateActivity activity = (AgroOperationCreateActivity) requireActivity();
        activity.setStatus(status);
        activity.goToStep(3);
    }

    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onError(@NonNull VerificationError error) {
    }
}
