/*
 * Abstract base that holds the views of a list row as public final fields. A subclass constructor
 * supplies every view, usually cast out of the array mapBindings returns, and each view is
 * assigned exactly once here. Callers then reach the row's icons, texts, content container and
 * loading view through these fields without any id lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ItemRowBinding2 extends ViewDataBinding {
    /**
     * Every field is final and set only in the constructor, so a binding keeps the same views for
     * its whole life.
     */
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final ImageView overdueIcon;
    @NonNull
    public final View loading;
    @NonNull
    public final ImageView middleIcon;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final ImageView shapeIcon;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView title;

    /**
     * The three TextViews and four ImageViews share types, so an argument swap compiles silently.
     * Keep the order: title text, subtitle, then shape, middle, overdue and check icons, then
     * title and the loading view.
     */
    protected ItemRowBinding2(final Object bindingComponent, final View root, final int localFieldCount, final ConstraintLayout content, final TextView titleText, final TextView subtitleText, final Guideline guideline, final ImageView shapeIcon, final ImageView middleIcon, final ImageView overdueIcon, final ImageView checkIcon, final TextView title, final View loading) {
        // ViewDataBinding receives the component, the root and localFieldCount. The view fields
        // are filled only after it returns.
        super(bindingComponent, root, localFieldCount);
        // Each field takes the argument of the same name, so a wrong view reaches the field only
        // if a caller swaps arguments.
        this.content = content;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.shapeIcon = shapeIcon;
        this.middleIcon = middleIcon;
        this.overdueIcon = overdueIcon;
        this.checkIcon = checkIcon;
        this.title = title;
        this.loading = loading;
    }

}
