/*
 * Abstract binding for the main screen that exposes the floating action button, bottom bar and
 * toolbar as public final fields. The fragment container passed to the constructor is not stored,
 * so hosts that need it must find it in the view tree.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.roughike.bottombar.BottomBar;

public abstract class MainBinding3 extends ViewDataBinding {

    public final FloatingActionButton fab;
    public final BottomBar bottomBar;
    public final Toolbar toolbar;

    protected MainBinding3(Object bindingComponent, View root, int localFieldCount
            , FloatingActionButton fab, BottomBar bottomBar, FragmentContainerView fragmentContainer
            , Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.fab = fab;
        this.bottomBar = bottomBar;
        this.toolbar = toolbar;
    }

}
