/*
 * Base binding type exposing emptyText, progressbar, a FrameLayout named scoutingTaskFragment and
 * a toolbar. A subclass supplies the four views through the protected constructor, and they stay
 * fixed as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressToolbarBinding extends ViewDataBinding {

    public final TextView emptyText;
    public final ProgressBar progressbar;
    public final FrameLayout scoutingTaskFragment;
    public final Toolbar toolbar;

    protected ProgressToolbarBinding(Object bindingComponent, View root, int localFieldCount, TextView emptyText, ProgressBar progressbar, FrameLayout scoutingTaskFragment, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.emptyText = emptyText;
        this.progressbar = progressbar;
        this.scoutingTaskFragment = scoutingTaskFragment;
        this.toolbar = toolbar;
    }
}
