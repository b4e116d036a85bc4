/*
 * Keeps the five input EditText views of a form as public final fields. The constructor forwards
 * the binding component, root and local field count to ViewDataBinding. It then assigns each
 * EditText argument to the field of the same name. Subclasses must supply the views in the order
 * of the constructor's parameters.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class EditTextFormBinding extends ViewDataBinding {
  public final EditText firstInput;

  public final EditText secondInput;

  public final EditText thirdInput;

  public final EditText fourthInput;

  public final EditText fifthInput;

  protected EditTextFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText firstInput, TextInputLayout firstInputContainer, EditText secondInput,
      TextInputLayout secondInputContainer, EditText thirdInput, TextInputLayout thirdInputContainer,
      EditText fourthInput, TextInputLayout fourthInputContainer, EditText fifthInput,
      TextInputLayout fifthInputContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.fifthInput = fifthInput;
  }
}
