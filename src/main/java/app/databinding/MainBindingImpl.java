/*
 * Builds the main screen binding rooted in a linear layout. mapBindings collects the root and six
 * id-mapped views into seven slots, and the private constructor casts them to the types
 * MainBinding's constructor takes. Dirty flags, guarded by this object's lock, record a pending
 * rebind. executeBindings clears them without touching any view.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;


public class MainBindingImpl extends MainBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for each id; a view whose id is not listed here is not captured in the bindings
     * array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.root_frame, 1);
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.fragment_frame, 4);
        sViewsWithIds.put(R.id.add_fab, 5);
        sViewsWithIds.put(R.id.bottomBar, 6);
    }
    // views
    private final LinearLayout root;
    private long dirtyFlags = -1;

    public MainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0 and the six listed views at 1 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in the super call's argument order: slot 5 is the add button, slot 2 the app
        // bar, and so on. A mismatch with the layout's view class throws ClassCastException.
        super(bindingComponent, root, 0
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
                , (com.google.android.material.appbar.AppBarLayout) bindings[2]
                , (com.roughike.bottombar.BottomBar) bindings[6]
                , (android.widget.FrameLayout) bindings[4]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind straight after construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
