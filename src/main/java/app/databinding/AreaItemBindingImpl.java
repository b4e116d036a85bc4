/*
 * Builds the row binding from an inflated linear layout. mapBindings walks the row into a
 * four-slot array, and the private constructor casts each slot to its view type. A dirty flags
 * field, guarded by this object's lock, records whether a rebind is pending. Because the layout
 * binds no variables or observed fields, executeBindings does nothing beyond clearing that flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;


public class AreaItemBindingImpl extends AreaItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the bindings array; slot 0 is left for the root row.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.checkbox, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.area, 3);
    }
    // views
    private final LinearLayout root;
    /**
     * -1 has every bit set, so hasPendingBindings reports true until executeBindings first clears
     * it.
     */
    private long dirtyFlags = -1;

    public AreaItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, then checkbox, name and area at 1 to 3 as listed in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AreaItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields and the slots in area, checkbox, name order, so bindings[3] is the
        // area label; a layout view of another class at any slot fails the cast.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.CheckBox) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.root = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag the root carried; setRootTag then stores this binding on the root
        // so it can be looked up from the view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pending rebind, and requestRebind then schedules
            // executeBindings.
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
    // Returns false for every id, since this layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
