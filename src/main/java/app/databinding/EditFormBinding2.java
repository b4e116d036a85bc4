package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Form with a label, two AppCompatEditText inputs and a submit Button. Only these four are kept as
 * fields.
 */
public abstract class EditFormBinding2 extends ViewDataBinding {

    public final TextView label;
    public final AppCompatEditText firstInput;
    public final AppCompatEditText secondInput;
    public final Button submitButton;

    protected EditFormBinding2(Object bindingComponent, View root, int localFieldCount, TextView label, TextInputLayout inputLayout1, AppCompatEditText firstInput, AppCompatEditText secondInput, ImageView icon, TextInputLayout inputLayout2, Button submitButton) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.submitButton = submitButton;
    }
}
