/*
 * Declares the abstract binding for a form of six numbered entries, each made of an input, a label
 * and a Group. The constructor receives every view of the layout, including one TextInputLayout
 * per entry, but keeps only the inputs, groups and labels in public final fields. The
 * TextInputLayout arguments are not stored, so callers reach them only through the view tree. A
 * concrete subclass supplies all views after mapping the inflated layout.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class FormBinding extends ViewDataBinding {

    public final EditText firstInput;
    /**
     * A Group applies visibility changes to every view it references, so one call on it shows or
     * hides those views together.
     */
    public final Group firstGroup;
    public final TextView firstLabel;
    public final EditText secondInput;
    public final Group secondGroup;
    public final TextView secondLabel;
    public final EditText thirdInput;
    public final Group thirdGroup;
    public final TextView thirdLabel;
    public final EditText fourthInput;
    public final Group fourthGroup;
    public final TextView fourthLabel;
    public final EditText fifthInput;
    public final Group fifthGroup;
    public final TextView fifthLabel;
    public final EditText sixthInput;
    public final Group sixthGroup;
    public final TextView sixthLabel;

    /**
     * Parameters repeat in a fixed order of input, group, text-input layout and label for each
     * entry. Many share a type, so swapping two of the same type still compiles but binds the
     * wrong view.
     */
    protected FormBinding(Object bindingComponent, View root, int localFieldCount
            , EditText firstInput, Group firstGroup, TextInputLayout firstLinear, TextView firstLabel, EditText secondInput
            , Group secondGroup, TextInputLayout secondLinear, TextView secondLabel, EditText thirdInput, Group thirdGroup, TextInputLayout thirdLinear
            , TextView thirdLabel, EditText fourthInput, Group fourthGroup, TextInputLayout fourthLinear, TextView fourthLabel, EditText fifthInput
            , Group fifthGroup, TextInputLayout fifthLinear, TextView fifthLabel, EditText sixthInput, Group sixthGroup, TextInputLayout sixthLinear
            , TextView sixthLabel) {
        // localFieldCount is passed on to size the superclass's table of observed fields.
        super(bindingComponent, root, localFieldCount);
        this.firstInput = firstInput;
        this.firstGroup = firstGroup;
        this.firstLabel = firstLabel;
        this.secondInput = secondInput;
        this.secondGroup = secondGroup;
        this.secondLabel = secondLabel;
        this.thirdInput = thirdInput;
        this.thirdGroup = thirdGroup;
        this.thirdLabel = thirdLabel;
        this.fourthInput = fourthInput;
        this.fourthGroup = fourthGroup;
        this.fourthLabel = fourthLabel;
        this.fifthInput = fifthInput;
        this.fifthGroup = fifthGroup;
        this.fifthLabel = fifthLabel;
        this.sixthInput = sixthInput;
        this.sixthGroup = sixthGroup;
        this.sixthLabel = sixthLabel;
    }

}
