/*
 * Abstract binding that exposes a single RecyclerView, stored after the base class receives the
 * component, root and local field count.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract Binding Class
 **/
public abstract class RecyclerBinding extends ViewDataBinding {
    public final RecyclerView list;

    protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }

}
