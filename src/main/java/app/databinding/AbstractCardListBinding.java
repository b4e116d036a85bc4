/*
 * Abstract data-binding base for a card holding an add image, an applications list, an empty-state
 * text and two plain views. A subclass passes every mapped view to the constructor, and six of
 * them are kept in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractCardListBinding extends ViewDataBinding {

    public final ImageView add;
    public final RecyclerView applications;
    public final CardView cardView;
    public final TextView empty;
    public final View firstView;
    public final View secondView;


    /**
     * Nothing checks the arguments for null, so a view the layout lacks is stored as null and
     * stays that way.
     */
    protected AbstractCardListBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView add
        , RecyclerView applications
        , CardView cardView
        , ImageView imageView2
        , TextView textView
        , TextView empty
        , Guideline leftGuideline
        , Guideline rightGuideline
        , View firstView
        , View secondView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.add = add;
        this.applications = applications;
        this.cardView = cardView;
        this.empty = empty;
        this.firstView = firstView;
        this.secondView = secondView;
    }
}
