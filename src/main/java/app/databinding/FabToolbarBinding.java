/*
 * Abstract data-binding base that keeps a done floating action button and a toolbar of its layout
 * in public final fields set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabToolbarBinding extends ViewDataBinding {
    public final FloatingActionButton fabDone;

    public final Toolbar toolbar;

    /**
     * fabDone and toolbar are assigned after the superclass call that Java requires first.
     */
    protected FabToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                FloatingActionButton fabDone, FrameLayout contentFrame, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);

        this.fabDone = fabDone;

        this.toolbar = toolbar;

    }

}
