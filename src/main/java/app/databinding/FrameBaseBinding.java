/*
 * Abstract data-binding base that keeps a single FrameLayout as a final public field, set once by
 * a subclass constructor after the ViewDataBinding setup.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBaseBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frame;

    protected FrameBaseBinding(Object bindingComponent, View root, int localFieldCount
                                         , FrameLayout frame
    ) {
        super(bindingComponent, root, localFieldCount);
        this.frame = frame;
    }
}
