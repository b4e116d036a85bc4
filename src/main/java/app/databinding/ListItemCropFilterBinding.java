package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of list_item_crop_filter under the name its screen uses; the views come from AreaItemBindingImpl.
 */
public class ListItemCropFilterBinding extends AreaItemBindingImpl {
  public ListItemCropFilterBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
