/*
 * Abstract binding for the main screen, with an add button, an app bar, a bottom bar, a fragment
 * frame, a coordinator root and a toolbar. Its constructor hands only the component, root and
 * local field count to the base class and exposes no view fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.roughike.bottombar.BottomBar;

/**
 * Abstract Binding Class
 **/
public abstract class MainBinding extends ViewDataBinding {

    protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          FloatingActionButton addFab, AppBarLayout appBarLayout, BottomBar bottomBar,
                          FrameLayout fragmentFrame, CoordinatorLayout rootFrame, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
