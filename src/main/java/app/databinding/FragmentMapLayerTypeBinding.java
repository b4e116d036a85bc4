package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_map_layer_type under the name its screen uses; the views come from MapTypeOptionsBinding.
 */
public class FragmentMapLayerTypeBinding extends MapTypeOptionsBinding {
  public FragmentMapLayerTypeBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
