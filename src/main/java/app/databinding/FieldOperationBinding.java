package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.agro.operation.MaterialSpinner;
import com.quavilio.operations.ui.view.agro.operation.SelectableTextView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Keeps direct, final references to the form's views; each is set once by the constructor and
 * never reassigned.
 */
public abstract class FieldOperationBinding extends ViewDataBinding {

    public final TextView dateLabel;

    public final SelectableTextView dateText;

    public final TextView secondButton;

    public final EditText firstEditText;

    public final TextInputLayout firstInputLayout;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final TextInputLayout secondInputLayout;

    public final TextView thirdTextView;

    public final EditText secondEditText;

    public final EditText thirdEditText;

    public final TextInputLayout thirdInputLayout;

    public final TextView fourthTextView;

    public final SelectableTextView secondSelectableText;

    public final ImageView thirdIcon;

    public final SelectableTextView thirdSelectableText;

    public final ImageView fourthIcon;

    public final MaterialSpinner firstSpinner;

    public final MaterialSpinner secondSpinner;

    public final SelectableTextView fourthSelectableText;

    public final ImageView fifthIcon;

    /**
     * Views are passed by position. Many parameters share a type (three EditText, three
     * TextInputLayout, several ImageView and SelectableTextView), so a swapped argument still
     * compiles but wires the wrong view. Callers must keep this exact order.
     */
    protected FieldOperationBinding(Object _bindingComponent, View _root, int
            localFieldCount, TextView dateLabel,
            ConstraintLayout firstButton, TextView secondButton,
            EditText firstEditText, TextInputLayout firstInputLayout,
            SelectableTextView dateText, ImageView firstIcon,
            ImageView firstExtraIcon, ImageView secondIcon, TextInputLayout secondInputLayout,
            TextView thirdTextView, EditText secondEditText, EditText thirdEditText,
            TextInputLayout thirdInputLayout, TextView fourthTextView,
            SelectableTextView secondSelectableText, ImageView thirdIcon,
            SelectableTextView thirdSelectableText, ImageView fourthIcon, ImageView secondExtraIcon,
            MaterialSpinner firstSpinner, ImageView thirdExtraIcon, ConstraintLayout secondLayout,
            MaterialSpinner secondSpinner, SelectableTextView fourthSelectableText, ImageView fifthIcon) {
        // The base class is set up first, and localFieldCount is passed on unchanged.
        super(_bindingComponent, _root, localFieldCount);
        // The order of these assignments does not matter because none of them reads another field.
        this.dateLabel = dateLabel;
        this.secondButton = secondButton;
        this.firstEditText = firstEditText;
        this.firstInputLayout = firstInputLayout;
        this.dateText = dateText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.secondInputLayout = secondInputLayout;
        this.thirdTextView = thirdTextView;
        this.secondEditText = secondEditText;
        this.thirdEditText = thirdEditText;
        this.thirdInputLayout = thirdInputLayout;
        this.fourthTextView = fourthTextView;
        this.secondSelectableText = secondSelectableText;
        this.thirdIcon = thirdIcon;
        this.thirdSelectableText = thirdSelectableText;
        this.fourthIcon = fourthIcon;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.fourthSelectableText = fourthSelectableText;
        this.fifthIcon = fifthIcon;
    }
}
