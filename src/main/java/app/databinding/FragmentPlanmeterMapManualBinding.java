package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_ralsarix_map_manual under the name its screen uses; the views come from MapRalsarixBinding.
 */
public class FragmentPlanmeterMapManualBinding extends MapRalsarixBinding {
  public FragmentPlanmeterMapManualBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
