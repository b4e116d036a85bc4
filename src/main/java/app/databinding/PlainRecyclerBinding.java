/*
 * Base binding for a recycler layout. Its constructor forwards the component, root and field count
 * to ViewDataBinding and exposes no view fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PlainRecyclerBinding extends ViewDataBinding {

    protected PlainRecyclerBinding(Object bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView
            , TextView placeholderText) {
        super(bindingComponent, root, localFieldCount);
    }
}
