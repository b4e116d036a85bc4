/*
 * Finds the views of the selectable item layout and passes them to SelectableItemBaseBinding.
 * Seven slots are mapped: the root FrameLayout plus six ids. The root is kept locally and tagged.
 * No data is bound, so executeBindings only clears a one-bit dirty flag that invalidateAll sets.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;


import com.cynorix.cropio.R;

public class SelectableItemBinding extends SelectableItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Ids get slots 1 to 6; slot 0 is the root frame.
        viewsWithIds.put(R.id.content, 1);
        viewsWithIds.put(R.id.group_name, 2);
        viewsWithIds.put(R.id.check_image, 3);
        viewsWithIds.put(R.id.checkbox, 4);
        viewsWithIds.put(R.id.radiobutton, 5);
        viewsWithIds.put(R.id.placeholder, 6);
    }

    // views
    private final FrameLayout contentFrame;
    /**
     * All bits set until the constructor's invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1;

    public SelectableItemBinding(DataBindingComponent bindingComponent, View root) {
        // The size, 7, is the root plus six ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private SelectableItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed by position: slot 3 (check_image) is checkImage and slot 6
        // (placeholder) is placeholder. Both are ImageViews, so swapping them compiles but binds
        // the wrong view.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (CheckBox) bindings[4]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[2]
                , (ImageView) bindings[6]
                , (RadioButton) bindings[5]
        );
        // Slot 0 is the root frame; the superclass does not take it.
        this.contentFrame = (FrameLayout) bindings[0];
        // Clears the mapping marker tag on the root.
        this.contentFrame.setTag(null);
        setRootTag(root);
        // Marks the binding pending and schedules the first pass.
        invalidateAll();
    }

    /**
     * reset all dirty flags;
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the pass only clears the flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true until the next executeBindings.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1;
        }
        // Schedules the pass rather than running it now.
        requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so every variable id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is registered, so no change triggers a rebind.
    return false;
  }
}
