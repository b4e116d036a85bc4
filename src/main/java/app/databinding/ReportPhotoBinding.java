/*
 * Holds the views of a report photo tile: the photo, its time and the growth scale and stage
 * texts. Subclasses pass the views by position: scale before stage, then the photo and a gradient
 * image, both ImageViews so their order matters, then the time.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ReportPhotoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView reportGrowthScale;
  @NonNull
  public final android.widget.TextView reportGrowthStage;
  @NonNull
  public final android.widget.ImageView reportPhoto;
  @NonNull
  public final android.widget.TextView reportTime;
  protected ReportPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView reportGrowthScale, android.widget.TextView reportGrowthStage, android.widget.ImageView reportPhoto, android.widget.ImageView reportPhotoGradient, android.widget.TextView reportTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reportGrowthScale = reportGrowthScale;
    this.reportGrowthStage = reportGrowthStage;
    this.reportPhoto = reportPhoto;
    this.reportTime = reportTime;
  }
}
