/*
 * Abstract holder for eight views of a list row, an image, a RecyclerView and six text views,
 * stored as final public fields. Subclasses pass the views to the constructor. The constructor
 * hands the component, root and field count to ViewDataBinding, then assigns each view to its
 * field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of list_item_attachment_point: a report point with its stage, scale and description sections.
 */
public abstract class PointItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView image;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final android.widget.TextView sectionDescriptionText;

  @NonNull
  public final android.widget.TextView sectionDescriptionTitle;

  @NonNull
  public final android.widget.TextView sectionScaleText;

  @NonNull
  public final android.widget.TextView sectionStageText;

  @NonNull
  public final android.widget.TextView sectionStageTitle;

  @NonNull
  public final android.widget.TextView title;

  /**
   * The six TextView parameters share one type, so their alphabetical-by-name order is the only
   * thing that keeps two of them from being swapped.
   */
  protected PointItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView image, androidx.recyclerview.widget.RecyclerView list, android.widget.TextView sectionDescriptionText, android.widget.TextView sectionDescriptionTitle, android.widget.TextView sectionScaleText, android.widget.TextView sectionStageText, android.widget.TextView sectionStageTitle, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.list = list;
    this.sectionDescriptionText = sectionDescriptionText;
    this.sectionDescriptionTitle = sectionDescriptionTitle;
    this.sectionScaleText = sectionScaleText;
    this.sectionStageText = sectionStageText;
    this.sectionStageTitle = sectionStageTitle;
    this.title = title;
  }
}
