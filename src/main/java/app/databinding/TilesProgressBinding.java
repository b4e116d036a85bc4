/*
 * Holds the views of a tiles loading overlay: a general progress bar, a progress group with its
 * own bar and message, and an error group with an icon and message.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TilesProgressBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar progressBar;
  @NonNull
  public final android.widget.LinearLayout tilesErrorGroup;
  @NonNull
  public final android.widget.ImageView tilesErrorIcon;
  @NonNull
  public final android.widget.TextView tilesErrorMessage;
  @NonNull
  public final android.widget.ProgressBar tilesProgressBar;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout tilesProgressGroup;
  @NonNull
  public final android.widget.TextView tilesProgressMessage;
  /**
   * Two arguments are ProgressBars, progressBar first and tilesProgressBar fifth; both are matched
   * by position only, so swapping them compiles but wires each field to the other bar.
   */
  protected TilesProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar progressBar, android.widget.LinearLayout tilesErrorGroup, android.widget.ImageView tilesErrorIcon, android.widget.TextView tilesErrorMessage, android.widget.ProgressBar tilesProgressBar, androidx.constraintlayout.widget.ConstraintLayout tilesProgressGroup, android.widget.TextView tilesProgressMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.tilesErrorGroup = tilesErrorGroup;
    this.tilesErrorIcon = tilesErrorIcon;
    this.tilesErrorMessage = tilesErrorMessage;
    this.tilesProgressBar = tilesProgressBar;
    this.tilesProgressGroup = tilesProgressGroup;
    this.tilesProgressMessage = tilesProgressMessage;
  }
}
