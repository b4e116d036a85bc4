package app.databinding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes a SwitchCompat toggle and three NumberPickers. picker1 to picker3 keep the constructor's
 * argument order.
 */
public abstract class NumberPickerBinding extends ViewDataBinding {

    public final SwitchCompat toggle;
    public final NumberPicker picker1;
    public final NumberPicker picker2;
    public final NumberPicker picker3;

    protected NumberPickerBinding(Object bindingComponent, View root, int localFieldCount, SwitchCompat toggle, NumberPicker picker1, NumberPicker picker2, NumberPicker picker3) {
        super(bindingComponent, root, localFieldCount);
        this.toggle = toggle;
        this.picker1 = picker1;
        this.picker2 = picker2;
        this.picker3 = picker3;
    }
}
