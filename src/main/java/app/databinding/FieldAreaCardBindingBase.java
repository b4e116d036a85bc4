/*
 * Holds thirteen views of the field area card for a subclass to fill. They are the title and area
 * texts with their icons, two guidelines, the completion date with its flag and separator, and a
 * progress view over its background.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the field area card: areas, their icons and the completion progress bar.
 */
public abstract class FieldAreaCardBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView area;

  @NonNull
  public final android.widget.ImageView areaIcon;

  @NonNull
  public final android.widget.TextView fieldAreaTitle;

  @NonNull
  public final android.widget.ImageView fieldIcon;

  @NonNull
  public final android.widget.ImageView flagIcon;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline leftGuideline;

  @NonNull
  public final android.widget.TextView operationCompletedDate;

  /**
   * progress is a plain View rather than a ProgressBar, so a share can only be shown by sizing or
   * scaling it over progressBackground.
   */
  @NonNull
  public final android.view.View progress;

  @NonNull
  public final android.view.View progressBackground;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline rightGuideline;

  @NonNull
  public final android.view.View separator;

  @NonNull
  public final android.widget.TextView usedArea;

  @NonNull
  public final android.widget.ImageView usedAreaIcon;

  /**
   * The parameters run in alphabetical order of the field names, not in layout order. A subclass
   * must pass each view at the matching position, and two views of the same type, such as two
   * TextViews, ImageViews, guidelines or plain Views, can be swapped without a compile error.
   */
  protected FieldAreaCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView area, android.widget.ImageView areaIcon, android.widget.TextView fieldAreaTitle, android.widget.ImageView fieldIcon, android.widget.ImageView flagIcon, androidx.constraintlayout.widget.Guideline leftGuideline, android.widget.TextView operationCompletedDate, android.view.View progress, android.view.View progressBackground, androidx.constraintlayout.widget.Guideline rightGuideline, android.view.View separator, android.widget.TextView usedArea, android.widget.ImageView usedAreaIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.area = area;
    this.areaIcon = areaIcon;
    this.fieldAreaTitle = fieldAreaTitle;
    this.fieldIcon = fieldIcon;
    this.flagIcon = flagIcon;
    this.leftGuideline = leftGuideline;
    this.operationCompletedDate = operationCompletedDate;
    this.progress = progress;
    this.progressBackground = progressBackground;
    this.rightGuideline = rightGuideline;
    this.separator = separator;
    this.usedArea = usedArea;
    this.usedAreaIcon = usedAreaIcon;
  }
}
