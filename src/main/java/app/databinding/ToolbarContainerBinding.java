/*
 * Base binding type for a layout with a frame and a toolbar. It keeps no view fields and only
 * forwards the component, root and field count upward.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarContainerBinding extends ViewDataBinding {

    protected ToolbarContainerBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frame, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
    }
}
