/*
 * Abstract data-binding base for a layout with two fragment containers and a toolbar. It passes
 * only the binding component, the root and the field count on to ViewDataBinding, and it exposes
 * none of the views as fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainersBaseBinding extends ViewDataBinding {

    protected FragmentContainersBaseBinding(Object bindingComponent, View root, int localFieldCount
                                         , FragmentContainerView seasonFragmentContainer
                                         , FragmentContainerView actionsFragmentContainer
                                         , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
