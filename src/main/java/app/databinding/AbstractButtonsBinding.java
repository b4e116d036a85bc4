/*
 * Abstract data-binding base for a layout with two buttons, a title, a list, a footer view and the
 * binding of an included progress layout. A concrete subclass maps the views and passes them to
 * the constructor, which stores each one in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractButtonsBinding extends ViewDataBinding {

    public final Button primaryButton;
    public final Button secondaryButton;
    public final TextView titleText;
    public final ConstraintLayout rootLayout;
    public final RecyclerView operationsList;
    /**
     * Holds the included layout's binding; the constructor receives it as the parameter container.
     */
    public final ProgressBinding toolbarContainer;
    public final View footerView;


    /**
     * Arguments must come in this order, since the two buttons share a type and would compile if
     * swapped.
     */
    protected AbstractButtonsBinding(Object bindingComponent, View root, int localFieldCount
        , Button primaryButton
        , Button secondaryButton
        , TextView titleText
        , ConstraintLayout rootLayout
        , RecyclerView operationsList
        , ProgressBinding container
        , View footerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.operationsList = operationsList;
        this.toolbarContainer = container;
        this.footerView = footerView;
    }
}
