package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_report_photos_modular under the name its screen uses; the views come from PhotosListBinding.
 */
public class PhotosBinding extends PhotosListBinding {
  public PhotosBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
