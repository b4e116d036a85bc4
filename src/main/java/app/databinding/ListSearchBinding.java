/*
 * Abstract data-binding base that keeps the list view of a search layout in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ListSearchBinding extends ViewDataBinding {

    public final View list;

    /**
     * list is declared as a plain View, so any view type can be passed for it.
     */
    protected ListSearchBinding(Object _bindingComponent,
                                View _root,
                                int _localFieldCount,
                                View list,
                                ProgressBar animationView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.list = list;
    }
}
