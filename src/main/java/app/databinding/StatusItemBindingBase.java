package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of list_item_upload_primary: an upload entry with its type, state and progress.
 */
public abstract class StatusItemBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView expandedState;

  @NonNull
  public final android.widget.ImageView menu;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.ImageView stateBg;

  @NonNull
  public final android.widget.ImageView icon;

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

  protected StatusItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView expandedState, android.widget.ImageView menu, android.widget.ProgressBar progressBar, android.widget.ImageView stateBg, android.widget.ImageView icon, android.widget.ImageView status, android.widget.TextView subtitle, androidx.constraintlayout.widget.Guideline textGuideline, android.widget.TextView title, android.widget.ImageView typeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandedState = expandedState;
    this.menu = menu;
    this.progressBar = progressBar;
    this.stateBg = stateBg;
    this.icon = icon;
    this.status = status;
    this.subtitle = subtitle;
    this.textGuideline = textGuideline;
    this.title = title;
    this.typeImage = typeImage;
  }
}
