/*
 * Abstract data-binding base for a layout rooted at a view named fabLocation. It hands that view
 * to ViewDataBinding as the binding root and keeps the inner floating action button as the final
 * public fab field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class RalsarixFabLocationBinding extends ViewDataBinding {

    @NonNull
    public final FloatingActionButton fab;

    protected RalsarixFabLocationBinding(Object bindingComponent, View fabLocation, int localFieldCount
                                         , FloatingActionButton fab
    ) {
        super(bindingComponent, fabLocation, localFieldCount);
        this.fab = fab;
    }
}
