/*
 * Holds the toolbar view of the map layout. A subclass finds the toolbar and passes it to the
 * constructor, and this class only stores it beside the base binding state.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_ralsarix_map: the toolbar above the measurement fragment.
 */
public abstract class ActivityPlanmeterMapBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  protected ActivityPlanmeterMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }
}
