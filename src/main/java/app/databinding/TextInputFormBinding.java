/*
 * Abstract data-binding base for a form with a name input and its layout, a folder input with the
 * folderInputOverlay view, and a floating action button. These are kept in public final fields set
 * once in the constructor, for screen code to read and fill.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TextInputFormBinding extends ViewDataBinding {
    public final FloatingActionButton fab;

    public final TextInputEditText folderInput;

    public final View folderInputOverlay;

    public final TextInputEditText nameInput;

    public final TextInputLayout nameInputLayout;

    /**
     * folderInput and nameInput are both TextInputEditText, and the two guidelines share a type, so
     * swapped arguments still compile. Keep this order.
     */
    protected TextInputFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   FloatingActionButton fab, TextInputEditText folderInput,
                                   TextInputLayout inputLayout, View folderInputOverlay,
                                   Guideline inputEndGuideline, Guideline inputStartGuideline,
                                   TextInputEditText nameInput, TextInputLayout nameInputLayout) {
        // The fields are assigned after the superclass call and cannot change later, because all
        // of them are final.
        super(_bindingComponent, _root, _localFieldCount);

        this.fab = fab;

        this.folderInput = folderInput;

        this.folderInputOverlay = folderInputOverlay;

        this.nameInput = nameInput;

        this.nameInputLayout = nameInputLayout;

    }
}
