/*
 * Base binding type for a form with a label, an e-mail edit field, a password edit field and a
 * submit button. A subclass hands in the views found in the inflated layout, and after the
 * component, root and local field count go to ViewDataBinding, the constructor keeps these four as
 * public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class EditFormBinding2 extends ViewDataBinding {

    public final TextView label;
    public final AppCompatEditText etEmail;
    public final AppCompatEditText etPassword;
    public final Button submitButton;

    protected EditFormBinding2(Object bindingComponent, View root, int localFieldCount, TextView label, TextInputLayout inputLayout1, AppCompatEditText etEmail, AppCompatEditText etPassword, ImageView icon, TextInputLayout inputLayout2, Button submitButton) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.submitButton = submitButton;
    }
}
