/*
 * Abstract binding base whose constructor takes a RecyclerView along with the component, root and
 * local field count, and forwards the last three to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding2 extends ViewDataBinding {

    protected RecyclerBinding2(Object _bindingComponent, View _root, int localFieldCount,
            RecyclerView recycler) {
        super(_bindingComponent, _root, localFieldCount);
    }
}
