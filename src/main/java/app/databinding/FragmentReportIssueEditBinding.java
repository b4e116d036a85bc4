/*
 * Holds final references to the views of an issue report edit form. These are a threat header with
 * icon and name, spinners for threat level and pest stage, an exceeded switch with its texts,
 * numeric and text inputs each paired with a title, a damaged-parts list with an add button, a
 * photos frame and a delete button. A subclass supplies every view through the protected
 * constructor, which stores each in the field of the same name. The class has no binding logic of
 * its own.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_report_issue_edit: the threat, its level and stage, the measured values and the damaged plant parts.
 */
public abstract class FragmentReportIssueEditBinding extends ViewDataBinding {
  /**
   * Each input EditText has a matching TextView title field, such as affectedPlants with
   * affectedPlantsTitle and amount with amountTitle. The class holds both views but sets no text
   * on either.
   */
  @NonNull
  public final android.widget.EditText affectedPlants;

  @NonNull
  public final android.widget.TextView affectedPlantsTitle;

  @NonNull
  public final android.widget.EditText amount;

  @NonNull
  public final android.widget.EditText amountPer100;

  @NonNull
  public final android.widget.TextView amountPer100Title;

  @NonNull
  public final android.widget.TextView amountTitle;

  @NonNull
  public final android.widget.EditText area;

  @NonNull
  public final android.widget.TextView areaTitle;

  @NonNull
  public final android.widget.Button btnDelete;

  @NonNull
  public final android.widget.Button damagedPartAddNew;

  /**
   * This is a LinearLayout, not a recycling list, so rows added under it stay as child views until
   * they are removed.
   */
  @NonNull
  public final android.widget.LinearLayout damagedPartsList;

  @NonNull
  public final android.widget.TextView damagedPartsTitle;

  @NonNull
  public final android.widget.EditText description;

  @NonNull
  public final android.widget.TextView descriptionTitle;

  @NonNull
  public final android.widget.TextView economicThresholdTitle;

  @NonNull
  public final android.widget.TextView exceededExpl;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat exceededSwitch;

  @NonNull
  public final android.widget.TextView exceededTitle;

  /**
   * Guidelines are invisible ConstraintLayout anchors; changing their position through these
   * fields moves every view constrained to them.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline guidelineLeft;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guidelineRight;

  @NonNull
  public final android.widget.EditText herbicideEfficiency;

  @NonNull
  public final android.widget.TextView herbicideEfficiencyTitle;

  @NonNull
  public final android.widget.EditText numberPestsInTrap;

  @NonNull
  public final android.widget.TextView numberPestsInTrapTitle;

  /**
   * An AppCompatSpinner shows no entries until an adapter is set on it, and this class sets none.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatSpinner pestStageSpinner;

  @NonNull
  public final android.widget.TextView pestStageTitle;

  @NonNull
  public final android.widget.FrameLayout photosFrame;

  @NonNull
  public final android.widget.TextView photosTitle;

  @NonNull
  public final android.widget.ImageView threatIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatSpinner threatLevelSpinner;

  @NonNull
  public final android.widget.TextView threatLevelTitle;

  @NonNull
  public final android.widget.TextView threatName;

  @NonNull
  public final android.widget.TextView threatTitle;

  /**
   * The 33 view arguments are positional and follow the alphabetical order of the field
   * declarations. Many of them share a type (EditText, TextView, AppCompatSpinner, Guideline), so
   * a swap compiles yet leaves fields pointing at the wrong views.
   */
  protected FragmentReportIssueEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText affectedPlants, android.widget.TextView affectedPlantsTitle, android.widget.EditText amount, android.widget.EditText amountPer100, android.widget.TextView amountPer100Title, android.widget.TextView amountTitle, android.widget.EditText area, android.widget.TextView areaTitle, android.widget.Button btnDelete, android.widget.Button damagedPartAddNew, android.widget.LinearLayout damagedPartsList, android.widget.TextView damagedPartsTitle, android.widget.EditText description, android.widget.TextView descriptionTitle, android.widget.TextView economicThresholdTitle, android.widget.TextView exceededExpl, androidx.appcompat.widget.SwitchCompat exceededSwitch, android.widget.TextView exceededTitle, androidx.constraintlayout.widget.Guideline guidelineLeft, androidx.constraintlayout.widget.Guideline guidelineRight, android.widget.EditText herbicideEfficiency, android.widget.TextView herbicideEfficiencyTitle, android.widget.EditText numberPestsInTrap, android.widget.TextView numberPestsInTrapTitle, androidx.appcompat.widget.AppCompatSpinner pestStageSpinner, android.widget.TextView pestStageTitle, android.widget.FrameLayout photosFrame, android.widget.TextView photosTitle, android.widget.ImageView threatIcon, androidx.appcompat.widget.AppCompatSpinner threatLevelSpinner, android.widget.TextView threatLevelTitle, android.widget.TextView threatName, android.widget.TextView threatTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.affectedPlants = affectedPlants;
    this.affectedPlantsTitle = affectedPlantsTitle;
    this.amount = amount;
    this.amountPer100 = amountPer100;
    this.amountPer100Title = amountPer100Title;
    this.amountTitle = amountTitle;
    this.area = area;
    this.areaTitle = areaTitle;
    this.btnDelete = btnDelete;
    this.damagedPartAddNew = damagedPartAddNew;
    this.damagedPartsList = damagedPartsList;
    this.damagedPartsTitle = damagedPartsTitle;
    this.description = description;
    this.descriptionTitle = descriptionTitle;
    this.economicThresholdTitle = economicThresholdTitle;
    this.exceededExpl = exceededExpl;
    this.exceededSwitch = exceededSwitch;
    this.exceededTitle = exceededTitle;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.herbicideEfficiency = herbicideEfficiency;
    this.herbicideEfficiencyTitle = herbicideEfficiencyTitle;
    this.numberPestsInTrap = numberPestsInTrap;
    this.numberPestsInTrapTitle = numberPestsInTrapTitle;
    this.pestStageSpinner = pestStageSpinner;
    this.pestStageTitle = pestStageTitle;
    this.photosFrame = photosFrame;
    this.photosTitle = photosTitle;
    this.threatIcon = threatIcon;
    this.threatLevelSpinner = threatLevelSpinner;
    this.threatLevelTitle = threatLevelTitle;
    this.threatName = threatName;
    this.threatTitle = threatTitle;
  }
}
