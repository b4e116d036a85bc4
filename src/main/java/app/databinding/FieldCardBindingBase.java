/*
 * Holds eight views of the field info card on the map: the title, subtitle, field name and crop
 * icon, and the report, route, close and choose-field controls. A subclass resolves them and
 * passes them to the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_field_info_map_card: the chosen field with its crop and the card actions.
 */
public abstract class FieldCardBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView createReportButton;

  /**
   * This is a ConstraintLayout rather than a Button, so click handling for choosing a field
   * attaches to the whole layout.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout chooseFieldButton;

  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final android.widget.ImageView cropIcon;

  @NonNull
  public final android.widget.TextView fieldName;

  @NonNull
  public final android.widget.ImageView routeButton;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Parameters follow field declaration order, with createReportButton first. Four ImageViews sit
   * among them, so swapping two of them is not caught at compile time.
   */
  protected FieldCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView createReportButton, androidx.constraintlayout.widget.ConstraintLayout chooseFieldButton, android.widget.ImageView closeButton, android.widget.ImageView cropIcon, android.widget.TextView fieldName, android.widget.ImageView routeButton, android.widget.TextView subtitle, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createReportButton = createReportButton;
    this.chooseFieldButton = chooseFieldButton;
    this.closeButton = closeButton;
    this.cropIcon = cropIcon;
    this.fieldName = fieldName;
    this.routeButton = routeButton;
    this.subtitle = subtitle;
    this.title = title;
  }
}
