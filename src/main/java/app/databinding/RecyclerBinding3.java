/*
 * Abstract binding for a single-list layout; its constructor accepts the AdvancedRecyclerView but
 * keeps no field for it, so only the root is exposed.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;

public abstract class RecyclerBinding3 extends ViewDataBinding {

    protected RecyclerBinding3(Object bindingComponent, View root, int localFieldCount
            , AdvancedRecyclerView list) {
        super(bindingComponent, root, localFieldCount);
    }

}
