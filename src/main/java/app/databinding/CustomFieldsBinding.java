/*
 * Binds a scrolling screen whose content layout holds an included toolbar layout and a custom
 * fields group, which is exposed as the container. The constructor maps four slots and keeps the
 * root scroll view, the content layout and the toolbar's binding. It registers that binding as
 * contained. Then executeBindings, hasPendingBindings and invalidateAll each act on this binding's
 * own flag and on the toolbar binding, keeping the two in step.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;


import com.cynorix.cropio.R;

public class CustomFieldsBinding extends ContainerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // Four slots. The include sits under slot 1, the content layout, and its binding for
        // include_content_toolbar is stored in slot 2.
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(1
                , new String[]{"include_content_toolbar"}
                , new int[]{2}
                , new int[]{R.layout.include_content_toolbar});
        viewsWithIds = new SparseIntArray();
        // Slot 3 holds the custom fields group, which the constructor passes up as the container.
        viewsWithIds.put(R.id.custom_fields_group, 3);
    }

    // views
    private final NestedScrollView scrollView;
    private final LinearLayout contentLayout;
    // included toolbar layout
    private final ToolbarIncludeBaseBinding toolbarInclude;

    /**
     * Starts with all bits set; invalidateAll in the constructor sets it to 0x1.
     */
    private long dirtyFlags = -1;

    public CustomFieldsBinding(DataBindingComponent bindingComponent, View root) {
        // The size, 4, covers the root, the content layout, the toolbar include and the fields
        // group.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private CustomFieldsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
        );
        // Slot 0 is the root scroll view.
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // For an included layout, mapBindings puts that layout's binding object in the slot, not a
        // view, hence the cast to a binding type.
        this.toolbarInclude = (ToolbarIncludeBaseBinding) bindings[2];
        // Registers the toolbar binding as contained in this one, so its rebind requests are
        // routed through this binding.
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * reset all dirty flags;
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the toolbar binding's pending work right after this binding's flags are cleared, so
        // both update in the same pass.
        ViewDataBinding.executeBindingsOn(this.toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when the toolbar binding has any, even if this binding's own flag
        // is clear.
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1;
        }
        // Invalidates the toolbar binding before the rebind request, so the next pass rebinds
        // both.
        this.toolbarInclude.invalidateAll();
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
