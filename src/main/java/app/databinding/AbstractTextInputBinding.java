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
    public final TextInputEditText factEdit;
    public final TextInputLayout factLayout;
    public final View separatorView;
    public final FloatingActionButton saveButton;
    public final TextInputEditText timeEdit;
    public final TextInputLayout timeLayout;

    /**
     * The fourth and fifth view arguments become timeEdit and timeLayout. dateLayout, both
     * guidelines and the fragment container are not stored. With three edits and three layouts
     * sharing types, a shifted argument still compiles.
     */
    protected AbstractTextInputBinding(final Object o, final View view, final int n, final TextInputEditText dateEdit, final TextInputLayout dateLayout, final FloatingActionButton saveButton, final TextInputEditText textInputEditText, final TextInputLayout textInputLayout, final View separatorView, final Guideline startGuideline, final Guideline guideline, final TextInputEditText factEdit, final TextInputLayout factLayout, final FragmentContainerView fragmentContainerView) {
        super(o, view, n);
        this.dateEdit = dateEdit;
        this.saveButton = saveButton;
        this.timeEdit = textInputEditText;
        this.timeLayout = textInputLayout;
        this.separatorView = separatorView;
        this.factEdit = factEdit;
        this.factLayout = factLayout;
    }
}
