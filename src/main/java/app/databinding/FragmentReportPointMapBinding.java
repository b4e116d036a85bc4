package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_report_point_map under the name its screen uses; the views come from SingleFrameBinding.
 */
public class FragmentReportPointMapBinding extends SingleFrameBinding {
  public FragmentReportPointMapBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
