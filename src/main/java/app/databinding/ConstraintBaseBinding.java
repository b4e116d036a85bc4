package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Stores only searchLayout and divider. The guideline, icons, input and progress are accepted but not
 * kept.
 */
public abstract class ConstraintBaseBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout searchLayout;

    @NonNull
    public final View divider;

    protected ConstraintBaseBinding(Object bindingComponent, View root, int localFieldCount
                                         , Guideline centerHorizontal
                                         , ConstraintLayout root1
                                         , ImageView folderActionIcon
                                         , View divider
                                         , EditText inputText
                                         , ImageView actionIcon
                                         , ProgressBar progress
    ) {
        super(bindingComponent, root, localFieldCount);
        // The public searchLayout field comes from root1, not from the View passed to super as the binding
        // root. The two need not be the same view.
        this.searchLayout = root1;
        this.divider = divider;
    }
}
