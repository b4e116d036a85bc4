/*
 * Holds final references to the seven views of an edit form, which a subclass hands over once at
 * construction. These are two popup fields, two single-choice fields, a float field, a
 * LinearLayout and a floating action button. The constructor forwards the component, root and
 * local field count to ViewDataBinding, then stores each view argument in the field of the same
 * name.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_mtfmi_mix_item_edit: date, time, type, item and fact inputs and the save button.
 */
public abstract class MtfmiMixItemEditBinding extends ViewDataBinding {
  @NonNull
  public final com.quavilio.operations.ui.view.scout.report.customfield.editable.types.SimplePopupCustomFieldView dateInput;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;

  @NonNull
  public final com.quavilio.operations.ui.view.scout.report.customfield.editable.types.primitive.FloatCustomFieldView factEdit;

  @NonNull
  public final android.widget.LinearLayout fields;

  @NonNull
  public final com.quavilio.operations.ui.view.scout.report.customfield.editable.types.SingleChoiceCustomFieldView itemPicker;

  @NonNull
  public final com.quavilio.operations.ui.view.scout.report.customfield.editable.types.SimplePopupCustomFieldView timeInput;

  @NonNull
  public final com.quavilio.operations.ui.view.scout.report.customfield.editable.types.SingleChoiceCustomFieldView typePicker;

  /**
   * The parameters follow alphabetical field order, not layout order, so subclasses must pass
   * views in exactly this sequence. dateInput and timeInput share one type, as do itemPicker and
   * typePicker, so swapping either pair still compiles.
   */
  protected MtfmiMixItemEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.quavilio.operations.ui.view.scout.report.customfield.editable.types.SimplePopupCustomFieldView dateInput, com.google.android.material.floatingactionbutton.FloatingActionButton fab, com.quavilio.operations.ui.view.scout.report.customfield.editable.types.primitive.FloatCustomFieldView factEdit, android.widget.LinearLayout fields, com.quavilio.operations.ui.view.scout.report.customfield.editable.types.SingleChoiceCustomFieldView itemPicker, com.quavilio.operations.ui.view.scout.report.customfield.editable.types.SimplePopupCustomFieldView timeInput, com.quavilio.operations.ui.view.scout.report.customfield.editable.types.SingleChoiceCustomFieldView typePicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateInput = dateInput;
    this.fab = fab;
    this.factEdit = factEdit;
    this.fields = fields;
    this.itemPicker = itemPicker;
    this.timeInput = timeInput;
    this.typePicker = typePicker;
  }
}
