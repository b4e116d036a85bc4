package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of a field list item as public final fields for callers to fill in. The barrier
 * and guideline passed to the constructor are not kept.
 */
public abstract class FieldItemBaseBinding extends ViewDataBinding {
  public final ConstraintLayout content;

  public final TextView distance;

  public final ImageView fieldImage;

  public final TextView fieldsItemArea;

  public final TextView fieldsItemCropName;

  public final TextView fieldsItemName;

  public final TextView fieldsItemName2;

  public final ImageView loading;

  public final TextView ndviText;

  /**
   * Parameters come in the order the subclass passes its bindings slots, so reordering them means
   * reordering every super call.
   */
  protected FieldItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier bottomBarrier, ConstraintLayout content, TextView distance, ImageView fieldImage,
      TextView fieldsItemArea, TextView fieldsItemCropName, TextView fieldsItemName,
      TextView fieldsItemName2, Guideline guideline, ImageView loading, TextView ndviText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.distance = distance;
    this.fieldImage = fieldImage;
    this.fieldsItemArea = fieldsItemArea;
    this.fieldsItemCropName = fieldsItemCropName;
    this.fieldsItemName = fieldsItemName;
    this.fieldsItemName2 = fieldsItemName2;
    this.loading = loading;
    this.ndviText = ndviText;
  }
}
