package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_ralsarix_map_view under the name its screen uses; the views come from RalsarixMapBindingImpl.
 */
public class FragmentPlanmeterMapViewBinding extends RalsarixMapBindingImpl {
  public FragmentPlanmeterMapViewBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
