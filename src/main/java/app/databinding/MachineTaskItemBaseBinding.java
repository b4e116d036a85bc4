/*
 * Holds the icon, title, subtitle, date and id views of a machine task list item. The static bind
 * overloads attach a binding to a view that was already inflated. The one-argument form falls back
 * to the default DataBindingComponent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public abstract class MachineTaskItemBaseBinding extends ViewDataBinding {
  public final TextView dateValue;

  public final TextView idValue;

  public final ImageView machineIcon;

  public final TextView machineSubtitle;

  public final TextView machineTitle;

  /**
   * The date and id title views are accepted but not kept as fields.
   */
  protected MachineTaskItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateTitle, TextView dateValue, TextView idTitle, TextView idValue,
      ImageView machineIcon, TextView machineSubtitle, TextView machineTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateValue = dateValue;
    this.idValue = idValue;
    this.machineIcon = machineIcon;
    this.machineSubtitle = machineSubtitle;
    this.machineTitle = machineTitle;
  }

  @Deprecated
  public static MachineTaskItemBaseBinding bind(View view,
      Object component) {
    // Looks up the binding for layout list_item_machine_task on the view and casts it to this
    // type.
    return (MachineTaskItemBaseBinding)bind(component, view, R.layout.list_item_machine_task);
  }

  public static MachineTaskItemBaseBinding bind(View view) {
    // Uses the component set globally through DataBindingUtil, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
