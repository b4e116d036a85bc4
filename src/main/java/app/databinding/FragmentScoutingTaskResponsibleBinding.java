package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_scouting_task_responsible under the name its screen uses; the views come from ResponsiblesBindingImpl.
 */
public class FragmentScoutingTaskResponsibleBinding extends ResponsiblesBindingImpl {
  public FragmentScoutingTaskResponsibleBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
