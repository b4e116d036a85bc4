package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AbstractTextInputBinding extends ViewDataBinding {
    public final TextInputEditText dateEdit;
    public final TextInputEditText nameInput;
    public final TextInputLayout nameInputLayout;
    public final View separatorView;
    public final FloatingActionButton saveButton;
    public final TextInputEditText groupInput;
    public final TextInputLayout groupInputLayout;

    /**
     * The fourth and fifth view arguments become groupInput and groupInputLayout. dateLayout, both
     * guidelines and the fragment container are not stored. With three edits and three layouts
     * sharing types, a shifted argument still compiles.
     */
    protected AbstractTextInputBinding(final Object o, final View view, final int n, final TextInputEditText dateEdit, final TextInputLayout dateLayout, final FloatingActionButton saveButton, final TextInputEditText textInputEditText, final TextInputLayout textInputLayout, final View separatorView, final Guideline startGuideline, final Guideline guideline, final TextInputEditText nameInput, final TextInputLayout nameInputLayout, final FragmentContainerView fragmentContainerView) {
        super(o, view, n);
        this.dateEdit = dateEdit;
        this.saveButton = saveButton;
        this.groupInput = textInputEditText;
        this.groupInputLayout = textInputLayout;
        this.separatorView = separatorView;
        this.nameInput = nameInput;
        this.nameInputLayout = nameInputLayout;
    }

    /** The views under the names of fragment_new_field_description, which the new field form uses. */
    public TextInputEditText getDescriptionInput() { return dateEdit; }
    public View getGroupInputOverlay() { return separatorView; }
}
