/*
 * Holds four views of a report header, a crop icon and three TextViews, and also exposes three of
 * those TextViews through crop-named getters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ReportStatsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView iconLabel;
  @NonNull
  public final android.widget.ImageView cropIcon;
  @NonNull
  public final android.widget.TextView reportTitle;
  @NonNull
  public final android.widget.TextView sowTime;
  protected ReportStatsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView cropIcon, android.widget.TextView iconLabel, android.widget.TextView reportTitle, android.widget.TextView sowTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconLabel = iconLabel;
    this.cropIcon = cropIcon;
    this.reportTitle = reportTitle;
    this.sowTime = sowTime;
  }

  /** The views under the names of list_item_field_crop, which the crop history list uses. */
  public android.widget.TextView getCropName() { return iconLabel; }
  /**
   * Returns the same sowTime view, so text set through either name lands in one TextView.
   */
  public android.widget.TextView getCropVariety() { return sowTime; }
  /**
   * Returns reportTitle; the getter names and field names differ, so go by the returned field when
   * changing either.
   */
  public android.widget.TextView getCropTime() { return reportTitle; }
}
