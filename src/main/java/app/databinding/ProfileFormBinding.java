/*
 * Abstract data-binding base for a profile form with account, name and verification sections. It
 * declares no view fields, so code using this type reaches the layout through ViewDataBinding
 * members such as getRoot().
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileFormBinding extends ViewDataBinding {
    /**
     * Subclasses must supply fifteen views of exactly these types in this order; only the
     * component, the root and the local field count go on to ViewDataBinding.
     */
    protected ProfileFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ConstraintLayout accountContainer, EditText accountPhoneNumber,
                                 EditText accountUserEmail, TextView accountUserEmailLabel,
                                 ImageView avatarImage, TextView nameCard, TextView nameLabel,
                                 ConstraintLayout userPersonalNameContainer,
                                 EditText userSecondName,
                                 EditText userSurname, TextView userSurnameLabel,
                                 Guideline verticalCenteringGuideline,
                                 ConstraintLayout verificationContainer, TextView verificationHint,
                                 TextView verificationUserNameInitials) {
        super(_bindingComponent, _root, _localFieldCount);

    }
}
