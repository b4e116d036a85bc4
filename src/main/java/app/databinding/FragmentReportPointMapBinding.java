package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.cynorix.cropio.R;

/**
 * Binding of fragment_report_point_map under the name its screen uses; the root comes from
 * SingleFrameBinding, the map container (id map_fragment) is looked up inside it.
 */
public class FragmentReportPointMapBinding extends SingleFrameBinding {
  public final FrameLayout mapFragment;

  public FragmentReportPointMapBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    this.mapFragment = root.findViewById(R.id.map_fragment);
  }
}
