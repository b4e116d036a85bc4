package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_scouting_task_view under the name its screen uses; the views come from ScoutingTaskBinding.
 */
public class ActivityScoutingTaskViewBinding extends ScoutingTaskBinding {
  public ActivityScoutingTaskViewBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
