package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for a progress row with dividers, icons, a progress bar, a title, a value and a
 * guideline.
 */
public abstract class ProgressItemBaseBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.view.View topDivider;
    public final android.view.View bottomDivider;
    public final android.widget.ImageView iconView;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ImageView leftIcon;
    public final android.widget.ImageView rightIcon;
    public final android.widget.TextView subtitle;
    public final androidx.constraintlayout.widget.Guideline guideline;
    public final android.widget.TextView title;
    public final android.widget.ImageView actionIcon;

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
        // Field names differ from parameter names: root2 becomes rootLayout, divider topDivider,
        // itemDivider bottomDivider, iconFrame iconView, progress progressBar and iconValue
        // actionIcon.
        this.rootLayout = root2;
        this.topDivider = divider;
        this.bottomDivider = itemDivider;
        this.iconView = iconFrame;
        this.progressBar = progress;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.subtitle = title;
        this.guideline = guideline;
        this.title = value;
        this.actionIcon = iconValue;
    }

}
