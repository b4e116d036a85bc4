/*
 * Shows and edits the status of the operation held by the host activity. The radios are set from
 * the activity's OperationInfo when the view is created and again each time the stepper selects
 * this step, so a change made elsewhere shows on return. A click on a card or its radio writes the
 * matching status to the activity and checks only that radio. verifyStep never blocks moving on.
 */
package operation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.databinding.PeriodOptionsBindingBase;
import app.remote.callback.OperationInfo;
import app.ui.fragment.BaseFragment;

import com.quavilio.operations.common.utils.Utils;
import com.quavilio.operations.ui.agro.operation.edit.AgroOperationEditActivity;
import com.cynorix.cropio.R;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

/**
 * First step of the operation editor: the status of the operation as four radio cards. A pick is
 * written to the host AgroOperationEditActivity at once; the stepper's next button moves on.
 */
public class FieldOperationFragment extends BaseFragment implements Step {

    private static final String KEY_OPERATION_ID = "agro_operation_id";
    /** In the order of the cards: planned, in progress, done, canceled. */
    private static final String[] STATUSES = {"planned", "in_progress", "done", "canceled"};

    private PeriodOptionsBindingBase binding;

    public static FieldOperationFragment newInstance(int operationId) {
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_OPERATION_ID, operationId);
        putNewInstanceFlag(arguments);
        FieldOperationFragment fragment = new FieldOperationFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Index i here and in radios() pairs with STATUSES[i], so fourthCard and fourthRadio stand for
     * planned and firstCard and firstRadio for canceled. Reordering either array changes which
     * status a card writes.
     */
    private View[] cards() {
        return new View[]{binding.fourthCard, binding.thirdCard, binding.secondCard, binding.firstCard};
    }

    private RadioButton[] radios() {
        return new RadioButton[]{binding.fourthRadio, binding.thirdRadio, binding.secondRadio, binding.firstRadio};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        checkNewInstance(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_operation_status_edit, container, false);
        binding.setClickListener(this::onStatusClicked);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showStatus(Utils.requireListener(OperationInfo.class, getActivity()).getOperation().getStatus());
    }

    /**
     * Cards and radios both land here. For example, a tap on secondRadio matches i = 2 and writes
     * "done". A view that matches no index is ignored.
     */
    private void onStatusClicked(View view) {
        View[] cards = cards();
        RadioButton[] radios = radios();
        for (int i = 0; i < STATUSES.length; i++) {
            if (view == cards[i] || view == radios[i]) {
                ((AgroOperationEditActivity) requireActivity()).updateStatus(STATUSES[i]);
                showStatus(STATUSES[i]);
                return;
            }
        }
    }

    /**
     * Only the radio whose status equals the given one is checked, so a null or unknown status
     * leaves all four unchecked.
     */
    private void showStatus(String status) {
        RadioButton[] radios = radios();
        for (int i = 0; i < STATUSES.length; i++) {
            radios[i].setChecked(STATUSES[i].equals(status));
        }
    }

    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onSelected() {
        // The stepper can select the step before onCreateView has set binding; in that case there
        // is nothing to update yet.
        if (binding != null) {
            showStatus(Utils.requireListener(OperationInfo.class, getActivity()).getOperation().getStatus());
        }
    }

    @Override
    public void onError(@NonNull VerificationError error) {
    }
}
