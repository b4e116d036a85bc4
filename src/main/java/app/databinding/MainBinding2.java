/*
 * Concrete data binding for the main screen layout, whose root slot holds a DrawerLayout, with an
 * app bar, a toolbar, a bottom bar, two frames, a details toolbar with its title and three
 * floating action buttons. The public constructor maps twelve id'd views and the root into a
 * thirteen-slot array. The private constructor casts each slot and passes all thirteen, root
 * included, to MainActivityBaseBinding, so this class keeps no view fields of its own. Having no
 * variables, the binding uses its dirty flag only to record a pending rebind.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class MainBinding2 extends MainActivityBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.list_content, 2);
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.page_frame, 5);
        sViewsWithIds.put(R.id.fab_groups, 6);
        sViewsWithIds.put(R.id.fab_new_field, 7);
        sViewsWithIds.put(R.id.details_content, 8);
        sViewsWithIds.put(R.id.toolbar_details, 9);
        sViewsWithIds.put(R.id.toolbar_details_title, 10);
        sViewsWithIds.put(R.id.fab_map_layers, 11);
        sViewsWithIds.put(R.id.bottomBar, 12);
    }

    private long dirtyFlags = -1L;


    public MainBinding2(DataBindingComponent bindingComponent, View root) {
        // Size 13 is the root at slot 0 plus the twelve ids registered above at slots 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MainBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the base's parameter order, not slot order: slot 3 first, slot 12
        // second, slot 0 fifth and the title text at slot 10 last. The three FloatingActionButton
        // arguments take slots 6, 11 and 7, an order the compiler cannot check.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.roughike.bottombar.BottomBar) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[11]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (com.quavilio.operations.ui.view.common.TintedToolbar) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tag of the inherited drawer view, as this class has no root field; setRootTag
        // then attaches this binding to the root view.
        this.drawer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist, so every id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
