/*
 * Base binding type exposing three NumberPickers named dayPicker, monthPicker and yearPicker plus
 * a SwitchCompat named currentDateSwitch. A subclass hands all four in once through the protected
 * constructor, after ViewDataBinding is set up with the component, root and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class NumberPickerBinding extends ViewDataBinding {

    public final SwitchCompat currentDateSwitch;
    public final NumberPicker dayPicker;
    public final NumberPicker monthPicker;
    public final NumberPicker yearPicker;

    protected NumberPickerBinding(Object bindingComponent, View root, int localFieldCount, SwitchCompat currentDateSwitch, NumberPicker dayPicker, NumberPicker monthPicker, NumberPicker yearPicker) {
        super(bindingComponent, root, localFieldCount);
        this.currentDateSwitch = currentDateSwitch;
        this.dayPicker = dayPicker;
        this.monthPicker = monthPicker;
        this.yearPicker = yearPicker;
    }
}
