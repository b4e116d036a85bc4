/*
 * Binds a shape editing form: a map fragment container, name, group and description text inputs
 * each with its layout, a group overlay view, a floating action button and two guidelines. All
 * eleven id'd views go to the text-input base class in one constructor call and the
 * ConstraintLayout root stays here. No variables exist, so the dirty flag only marks the first
 * bind pending until executeBindings resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ShapeEditBinding extends AbstractTextInputBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slot 1 holds a FragmentContainerView, which mapBindings returns like any other view; ids
        // continue up to slot 11.
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.shape_map_fragment, 1);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.name_input_layout, 2);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.name_input, 3);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.group_input_layout, 4);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.group_input, 5);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.group_input_overlay, 6);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.description_input_layout, 7);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.description_input, 8);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.fab, 9);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.guideline_left, 10);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.guideline_right, 11);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    private long mDirtyFlags = -1L;

    public ShapeEditBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots: eleven ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
    }
    private ShapeEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In base-class order the description input and its layout (8, 7) come first, then the FAB
        // (9), the group input, layout and overlay (5, 4, 6), the guidelines (10, 11), the name
        // input and layout (3, 2), and the map container (1) last.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (View) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[1]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
                mDirtyFlags = 0x0L;
            }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Requests the pending bind; executeBindings then resets the flag to 0.
        requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields exist, so this never asks for a rebind.
    return false;
  }
}
