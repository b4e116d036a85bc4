package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_work_types under the name its screen uses; the views come from ListBinding.
 */
public class FragmentWorkTypesBinding extends ListBinding {
  public FragmentWorkTypesBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
