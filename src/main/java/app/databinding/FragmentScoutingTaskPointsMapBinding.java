package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_scouting_task_points_map under the name its screen uses; the views come from MapFabBinding.
 */
public class FragmentScoutingTaskPointsMapBinding extends MapFabBinding {
  public FragmentScoutingTaskPointsMapBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
