/*
 * Abstract data-binding base that keeps a floating action button and a toolbar as public final
 * fields, set once by the constructor from views a generated subclass finds in its layout; the
 * local field count goes straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FabToolbarBaseBinding extends ViewDataBinding {
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabDone;
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected FabToolbarBaseBinding(Object bindingComponent, View root, int localFieldCount
            , com.google.android.material.floatingactionbutton.FloatingActionButton fabDone
            , android.widget.FrameLayout pageFrame
            , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.fabDone = fabDone;
        this.toolbar = toolbar;
    }

}
