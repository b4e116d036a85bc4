/*
 * Holds typed references to the views of an edit form: text inputs for name, address, email,
 * phone, description, volume and price per hectare, their labels, a counter, an archive switch,
 * two spinners and OK and cancel buttons. The constructor takes every view as a positional
 * argument and stores the views below in public final fields; it sets no listeners and reads no
 * values, so the code that holds the binding does all input handling.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FormBinding2 extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText addressInput;
  @NonNull
  public final android.widget.TextView addressLabel;
  @NonNull
  public final android.widget.EditText emailInput;
  @NonNull
  public final android.widget.EditText phoneInput;
  @NonNull
  public final android.widget.TextView cityLabel;
  @NonNull
  public final android.widget.TextView emailLabel;
  @NonNull
  public final android.widget.EditText seasonTypePricePerHectareInput;
  @NonNull
  public final android.widget.TextView inputCounter;
  /**
   * A plain Button reference; this class sets no click listener on it or on okButton.
   */
  @NonNull
  public final android.widget.Button cancelButton;
  @NonNull
  public final android.widget.Button okButton;
  /**
   * Typed as a LinearLayout, so only LinearLayout methods are available on fab without a cast.
   */
  @NonNull
  public final android.widget.LinearLayout fab;
  @NonNull
  public final android.widget.TextView phoneLabel;
  @NonNull
  public final android.widget.EditText seasonTypeVolumeInput;
  @NonNull
  public final android.widget.TextView seasonTypeBaloon;
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat seasonArchiveSwitch;
  @NonNull
  public final android.widget.EditText nameInput;
  @NonNull
  public final android.widget.TextView seasonTypeVolume;
  @NonNull
  public final android.widget.EditText descriptionInput;
  @NonNull
  public final android.widget.TextView seasonTypeVolumeTitle;
  /**
   * spinner and volumeMeasureSpinner are separate spinners of the same type; the constructor takes
   * spinner before volumeMeasureSpinner.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatSpinner spinner;
  @NonNull
  public final android.widget.TextView spinnerTitle;
  @NonNull
  public final androidx.appcompat.widget.AppCompatSpinner volumeMeasureSpinner;
  /**
   * Arguments are matched by position only, and many share a type: seven EditTexts, sixteen
   * TextViews, two Buttons and two AppCompatSpinners, so a caller that swaps two of one type still
   * compiles but wires, for example, okButton to the cancel view. Adding or removing a view means
   * changing this signature and every subclass call together.
   */
  protected FormBinding2(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText addressInput, android.widget.TextView addressLabel, android.widget.EditText emailInput, android.widget.EditText phoneInput, android.widget.TextView cityLabel, android.widget.TextView emailLabel, android.widget.EditText seasonTypePricePerHectareInput, android.widget.TextView inputCounter, android.widget.Button cancelButton, android.widget.Button okButton, android.widget.LinearLayout fab, android.widget.TextView phoneLabel, android.widget.EditText seasonTypeVolumeInput, android.widget.TextView pricePerHectareLabel, android.widget.TextView seasonArchiveTitle, android.widget.TextView seasonTypeBaloon, androidx.appcompat.widget.SwitchCompat seasonArchiveSwitch, android.widget.TextView seasonTypeCardText, androidx.constraintlayout.widget.Guideline parameterEndGuideline, androidx.constraintlayout.widget.Guideline parameterStartGuideline, android.widget.EditText nameInput, android.widget.TextView seasonTypeVolume, android.widget.EditText descriptionInput, android.widget.TextView seasonTypeVolumeTitle, androidx.appcompat.widget.AppCompatSpinner spinner, android.widget.TextView spinnerTitle, android.widget.FrameLayout spinnerWrapper, android.widget.TextView spinnerHint, android.widget.ImageView toolbarCancel, androidx.appcompat.widget.AppCompatSpinner volumeMeasureSpinner, android.widget.TextView volumeMeasureTitle, android.widget.TextView volumeTitle, android.widget.TextView warningText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressInput = addressInput;
    this.addressLabel = addressLabel;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.cityLabel = cityLabel;
    this.emailLabel = emailLabel;
    this.seasonTypePricePerHectareInput = seasonTypePricePerHectareInput;
    this.inputCounter = inputCounter;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.fab = fab;
    this.phoneLabel = phoneLabel;
    this.seasonTypeVolumeInput = seasonTypeVolumeInput;
    this.seasonTypeBaloon = seasonTypeBaloon;
    this.seasonArchiveSwitch = seasonArchiveSwitch;
    this.nameInput = nameInput;
    this.seasonTypeVolume = seasonTypeVolume;
    this.descriptionInput = descriptionInput;
    this.seasonTypeVolumeTitle = seasonTypeVolumeTitle;
    this.spinner = spinner;
    this.spinnerTitle = spinnerTitle;
    this.volumeMeasureSpinner = volumeMeasureSpinner;
  }
}
