/*
 * Abstract holder for three text views, a LinearLayout and a FrameLayout, each stored once by the
 * constructor after ViewDataBinding is set up with the component, root and local field count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of merge_ralsarix_info_panel: the measured area, distance and hint.
 */
public abstract class RalsarixInfoPanelBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView area;

  @NonNull
  public final android.widget.TextView distance;

  @NonNull
  public final android.widget.TextView hint;

  @NonNull
  public final android.widget.LinearLayout infoGroup;

  /**
   * This field is named root but is set from its own constructor argument, separate from the _root
   * view passed to ViewDataBinding.
   */
  @NonNull
  public final android.widget.FrameLayout root;

  protected RalsarixInfoPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView area, android.widget.TextView distance, android.widget.TextView hint, android.widget.LinearLayout infoGroup, android.widget.FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.area = area;
    this.distance = distance;
    this.hint = hint;
    this.infoGroup = infoGroup;
    this.root = root;
  }
}
