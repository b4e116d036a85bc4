/*
 * Base binding that keeps a typed reference to a Toolbar, assigned once in the constructor after
 * ViewDataBinding records the component, root and local field count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ToolbarContainerBindingBase extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    protected ToolbarContainerBindingBase(final Object bindingComponent, final View root, final int localFieldCount, final FragmentContainerView fragmentContainer, final Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }
}
