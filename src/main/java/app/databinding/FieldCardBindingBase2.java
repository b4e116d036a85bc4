/*
 * Holds the header views of the field dialog: the title, crop, area, shape icon and separator, and
 * the more, add-report and open-in-maps actions. A subclass resolves them, and getOpenFieldButton
 * lets callers reach moreButton by a second name.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_field_mapbox_dialog: the field header with name, crop and area and its actions.
 */
public abstract class FieldCardBindingBase2 extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView area;

  @NonNull
  public final android.widget.TextView crop;

  @NonNull
  public final android.widget.TextView fieldTitle;

  @NonNull
  public final android.widget.Button moreButton;

  @NonNull
  public final android.widget.Button addReportButton;

  @NonNull
  public final android.widget.ImageView openInMapsButton;

  @NonNull
  public final android.view.View separator;

  @NonNull
  public final android.widget.ImageView fieldShapeIcon;

  /**
   * Typed as a plain View, so only View methods are available on the header without a cast.
   */
  @NonNull
  public final android.view.View headerLayout;

  protected FieldCardBindingBase2(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView area, android.widget.TextView crop, android.widget.TextView fieldTitle, android.widget.Button moreButton, android.widget.Button addReportButton, android.widget.ImageView openInMapsButton, android.view.View separator, android.widget.ImageView fieldShapeIcon, android.view.View headerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.area = area;
    this.crop = crop;
    this.fieldTitle = fieldTitle;
    this.moreButton = moreButton;
    this.addReportButton = addReportButton;
    this.openInMapsButton = openInMapsButton;
    this.separator = separator;
    this.fieldShapeIcon = fieldShapeIcon;
    this.headerLayout = headerLayout;
  }

  /**
   * The moreButton view under the name openFieldButton, which some screens use.
   */
  public android.widget.Button getOpenFieldButton() {
    // Both names return the same Button, so a click listener set through one replaces any set
    // through the other.
    return moreButton;
  }
}
