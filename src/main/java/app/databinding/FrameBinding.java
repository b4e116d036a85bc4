/*
 * Abstract binding that exposes one frame layout, stored after the base constructor has taken the
 * binding component, root view and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract Binding Class
 **/
public abstract class FrameBinding extends ViewDataBinding {
    public final FrameLayout frame;

    protected FrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           FrameLayout frame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
    }

}
