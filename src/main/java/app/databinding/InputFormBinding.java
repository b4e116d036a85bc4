/*
 * Holds seven views of an input form as public final fields, after passing the binding component,
 * root and local field count to ViewDataBinding. Fields are matched to arguments by position, not
 * by name.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class InputFormBinding extends ViewDataBinding {
  public final Button submitButton;

  public final EditText description;

  public final LinearLayout contentLayout;

  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView valueText;

  protected InputFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submit, TextView errorText, EditText input, TextView hint,
      LinearLayout contentContainer, FrameLayout iconContainer, TextView titleText,
      ConstraintLayout root, TextView valueUnitHintText, TextView titleHintText,
      TextView valueHintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submit;
    this.description = input;
    this.contentLayout = contentContainer;
    this.rootLayout = root;
    // description holds the input EditText. The three text fields take the hint arguments:
    // titleText gets valueUnitHintText, subtitleText gets titleHintText, and valueText gets
    // valueHintText.
    this.titleText = valueUnitHintText;
    this.subtitleText = titleHintText;
    this.valueText = valueHintText;
  }
}
