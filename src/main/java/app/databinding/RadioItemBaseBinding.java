/*
 * Base type for a radio button with a text label; it keeps neither view as a field.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RadioItemBaseBinding extends ViewDataBinding {
  protected RadioItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioButton, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
