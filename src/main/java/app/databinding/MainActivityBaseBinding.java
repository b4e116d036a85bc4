/*
 * Gives typed access to the main activity's drawer, app bar, toolbars, floating action buttons,
 * page frame and title text. A subclass passes in every view by position, and the protected
 * constructor copies the ones exposed as fields. Nothing is checked, so when a subclass passes
 * null for a view its layout lacks, the matching field stays null.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quavilio.operations.ui.view.common.TintedToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.roughike.bottombar.BottomBar;

public abstract class MainActivityBaseBinding extends ViewDataBinding {

    /**
     * Each field is final and set once in the constructor; any of them may be null if the subclass
     * passed null.
     */
    public final AppBarLayout appBar;
    public final FrameLayout pageFrame;
    public final DrawerLayout drawer;
    public final FloatingActionButton fabGroups;
    public final FloatingActionButton fabMapLayers;

    public final Toolbar toolbar;
    public final TintedToolbar tintedToolbar;
    public final TextView titleText;

    /**
     * Parameter order must match the subclass's argument order exactly. The three
     * FloatingActionButton parameters sit next to each other, so mixing them up compiles but swaps
     * buttons.
     */
    protected MainActivityBaseBinding(Object bindingComponent, View root, int localFieldCount
            , AppBarLayout appBar
            , BottomBar bottomBar
            , ConstraintLayout contentLayout
            , FrameLayout pageFrame
            , DrawerLayout drawer
            , FloatingActionButton fabGroups
            , FloatingActionButton fabMapLayers
            , FloatingActionButton groupsFab
            , CoordinatorLayout listContent
            , FrameLayout pageFrameContainer
            , Toolbar toolbar
            , TintedToolbar tintedToolbar
            , TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.pageFrame = pageFrame;
        this.drawer = drawer;
        this.fabGroups = fabGroups;
        this.fabMapLayers = fabMapLayers;
        this.toolbar = toolbar;
        this.tintedToolbar = tintedToolbar;
        this.titleText = titleText;
    }

  /**
   * The fabMapLayers view under the name newFieldFab, which some screens use.
   */
  public FloatingActionButton getNewFieldFab() {
    // Returns the same object as the public fabMapLayers field, so code using either name acts on
    // one button.
    return fabMapLayers;
  }
}
