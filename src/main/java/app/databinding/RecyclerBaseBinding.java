/*
 * Abstract data-binding base for a card that holds a list. A subclass passes eight views by
 * position, and the list, the card and both dividers are kept as final public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView applications;

    @NonNull
    public final CardView card;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    /**
     * topDivider and bottomDivider share the View type and are the last two arguments. Swapping
     * them still compiles and silently reverses which divider each field refers to.
     */
    protected RecyclerBaseBinding(Object bindingComponent, View root, int localFieldCount
                                         , RecyclerView applications
                                         , CardView card
                                         , ImageView image
                                         , TextView emptyText
                                         , Guideline leftVertical
                                         , Guideline rightVertical
                                         , View topDivider
                                         , View bottomDivider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.applications = applications;
        this.card = card;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }
}
