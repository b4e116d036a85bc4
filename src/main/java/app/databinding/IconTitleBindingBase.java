/*
 * Abstract base storing four icon images, a subtitle, a ConstraintLayout and a title, which a
 * concrete binding passes in after mapping its layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class IconTitleBindingBase extends ViewDataBinding {

    // views
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final TextView subtitle;
    public final ConstraintLayout contentLayout;
    public final TextView title;

    /**
     * Views are bound by position: the sixth argument, loadingBinding, becomes contentLayout, and
     * the third and fourth fill iconThree and iconFour. Swapping arguments in a subclass therefore
     * silently swaps views of the same type.
     */
    protected IconTitleBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconOne
        , ImageView iconTwo
        , ImageView threeBinding
        , ImageView fourBinding
        , TextView subtitle
        , ConstraintLayout loadingBinding
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = threeBinding;
        this.iconFour = fourBinding;
        this.subtitle = subtitle;
        this.contentLayout = loadingBinding;
        this.title = title;
    }

}
