/*
 * Holds the header views of a stage block: a title, a subtitle, a badge, an add button, a divider,
 * and a ConstraintLayout Group that shows or hides a set of views together. The constructor takes
 * ten views by position and drops the three guidelines and the last TextView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractGroupBinding extends ViewDataBinding {
    public final ImageView badgeView;
    public final Group dataGroup;
    public final View delimiter;
    public final ImageView addButton;
    public final TextView stageTitle;
    public final TextView stageSubtitle;

    /**
     * stageSubtitle comes before stageTitle here, the reverse of the field order, and both are
     * TextViews, so a swap compiles silently.
     */
    protected AbstractGroupBinding(final Object o, final View view, final int n, final ImageView addButton, final Group dataGroup, final ImageView badgeView, final View delimiter, final Guideline guideline, final Guideline guideline2, final Guideline guideline3, final TextView stageSubtitle, final TextView stageTitle, final TextView textView) {
        super(o, view, n);
        this.addButton = addButton;
        this.dataGroup = dataGroup;
        this.badgeView = badgeView;
        this.delimiter = delimiter;
        this.stageSubtitle = stageSubtitle;
        this.stageTitle = stageTitle;
    }
}
