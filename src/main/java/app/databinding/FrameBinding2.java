/*
 * Abstract binding for a layout whose only exposed view is a single FrameLayout, kept in the frame
 * field for subclasses to supply.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding2 extends ViewDataBinding {

    public final FrameLayout frame;

    protected FrameBinding2(Object bindingComponent, View root, int localFieldCount
            , FrameLayout frame) {
        super(bindingComponent, root, localFieldCount);
        this.frame = frame;
    }

}
