package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for an upload tree row: tree lines, photo, type and state icons, status with a
 * progress bar, a title, a subtitle and the indent guideline.
 */
public abstract class ProgressItemBaseBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.view.View line1;
    public final android.view.View line2;
    public final android.widget.ImageView photo;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ImageView stateIcon;
    public final android.widget.ImageView status;
    public final android.widget.TextView subtitle;
    public final androidx.constraintlayout.widget.Guideline guideline;
    public final android.widget.TextView title;
    public final android.widget.ImageView typeImage;

    protected ProgressItemBaseBinding(Object bindingComponent, View root, int localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout root2
            , android.view.View divider
            , android.view.View itemDivider
            , android.widget.ImageView iconFrame
            , android.widget.ProgressBar progress
            , android.widget.ImageView icon
            , android.widget.ImageView leftIcon
            , android.widget.ImageView rightIcon
            , android.widget.TextView title
            , androidx.constraintlayout.widget.Guideline guideline
            , android.widget.TextView value
            , android.widget.ImageView iconValue
    ) {
        super(bindingComponent, root, localFieldCount);
        // Field names differ from parameter names: root2 becomes rootLayout, divider line1,
        // itemDivider line2, iconFrame photo, progress progressBar, leftIcon stateIcon, rightIcon
        // status and iconValue typeImage; icon (the state background) gets no field.
        this.rootLayout = root2;
        this.line1 = divider;
        this.line2 = itemDivider;
        this.photo = iconFrame;
        this.progressBar = progress;
        this.stateIcon = leftIcon;
        this.status = rightIcon;
        this.subtitle = title;
        this.guideline = guideline;
        this.title = value;
        this.typeImage = iconValue;
    }

}
