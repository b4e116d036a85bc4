/*
 * Exposes the radio button and two text views of a radio row layout. Each is a final field that
 * the protected constructor sets once from a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class RadioRowBinding extends ViewDataBinding {

    public final RadioButton radioButton;
    public final TextView text1;
    public final TextView text2;

    /**
     * Fields take their arguments unchecked, so the subclass must pass the right view in each
     * position.
     */
    protected RadioRowBinding(Object bindingComponent, View root, int localFieldCount
            , Guideline guideline
            , RadioButton radioButton
            , TextView text1
            , TextView text2) {
        super(bindingComponent, root, localFieldCount);
        this.radioButton = radioButton;
        this.text1 = text1;
        this.text2 = text2;
    }
}
