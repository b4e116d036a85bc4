/*
 * Abstract holder for ten views of a list row: six ImageViews, two TextViews, a ProgressBar and a
 * Guideline, each exposed as a final public field. The constructor sets up ViewDataBinding with
 * the component, root and local field count. It then stores each view argument in the field of the
 * same name.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of list_item_upload_primary: an upload entry with its type, state and progress. icon is the
 * state background (state_bg) behind the type image; actionButton is the menu button.
 */
public abstract class StatusItemBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView expandedState;

  @NonNull
  public final android.widget.ImageView actionButton;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.ImageView stateIcon;

  @NonNull
  public final android.widget.ImageView status;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline textGuideline;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.ImageView typeImage;

  /**
   * Six parameters are ImageViews, so position alone decides which view lands in expandedState,
   * actionButton, icon, stateIcon, status or typeImage. A subclass that passes them out of order
   * still compiles.
   */
  protected StatusItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView expandedState, android.widget.ImageView actionButton, android.widget.ProgressBar progressBar, android.widget.ImageView icon, android.widget.ImageView stateIcon, android.widget.ImageView status, android.widget.TextView subtitle, androidx.constraintlayout.widget.Guideline textGuideline, android.widget.TextView title, android.widget.ImageView typeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandedState = expandedState;
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.icon = icon;
    this.stateIcon = stateIcon;
    this.status = status;
    this.subtitle = subtitle;
    this.textGuideline = textGuideline;
    this.title = title;
    this.typeImage = typeImage;
  }
}
