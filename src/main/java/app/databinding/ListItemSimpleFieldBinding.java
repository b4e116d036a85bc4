package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of list_item_simple_field under the name its screen uses; the views come from
 * SimpleListItemBinding.
 */
public class ListItemSimpleFieldBinding extends SimpleListItemBinding {
  public ListItemSimpleFieldBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
