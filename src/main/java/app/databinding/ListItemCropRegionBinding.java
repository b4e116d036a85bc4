package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of list_item_crop_region under the name its screen uses; the views come from SatelliteItemBinding.
 */
public class ListItemCropRegionBinding extends SatelliteItemBinding {
  public ListItemCropRegionBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
