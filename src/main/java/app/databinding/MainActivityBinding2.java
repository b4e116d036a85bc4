/*
 * Concrete binding for the main screen layout: a ConstraintLayout root with a toolbar, a fragment
 * container, an add button and a bottom bar. The public constructor maps five slots, the root at 0
 * and ids 1 to 4. The private constructor passes slots 3, 4, 2 and 1 to MainBinding3 in that
 * base's parameter order and keeps the root in a private field. It declares no variables and
 * observes nothing, so a rebind only clears the dirty bit.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynorix.cropio.R;
import com.roughike.bottombar.BottomBar;

public class MainActivityBinding2 extends MainBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    /**
     * All bits stay set until the constructor's invalidateAll sets the value to 1. executeBindings
     * brings it to 0, and after that hasPendingBindings reports false.
     */
    private long dirtyFlags = -1;
    
    @NonNull
    private final ConstraintLayout root;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.fragment_container, 2);
        VIEW_IDS.put(R.id.add_fab, 3);
        VIEW_IDS.put(R.id.bottomBar, 4);
    }

    public MainActivityBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private MainActivityBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FloatingActionButton) bindings[3]
                , (BottomBar) bindings[4]
                , (FragmentContainerView) bindings[2]
                , (Toolbar) bindings[1]
        );
        // The root's tag is cleared after mapping. setRootTag then tags the root View with this
        // binding so the binding can be looked up from the view.
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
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
