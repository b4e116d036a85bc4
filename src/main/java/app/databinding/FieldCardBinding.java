package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class FieldCardBinding extends FieldCardBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.IdResources.field_name, 1);
        sViewsWithIds.put(R.IdResources.close_button, 2);
        sViewsWithIds.put(R.IdResources.clickable_item, 3);
        sViewsWithIds.put(R.IdResources.crop_icon, 4);
        sViewsWithIds.put(R.IdResources.title, 5);
        sViewsWithIds.put(R.IdResources.subtitle, 6);
        sViewsWithIds.put(R.IdResources.add_report, 7);
        sViewsWithIds.put(R.IdResources.show_route, 8);
    }

    /**
     * Every bit set until the constructor's invalidateAll replaces it with 0x1. executeBindings
     * then clears it to 0.
     */
    private long dirtyFlags = -1L;

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;


    public FieldCardBinding(l1.d_2 bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FieldCardBinding(l1.d_2 bindingComponent, View root, Object[] bindings) {
        // Passed in superclass parameter order, not slot order: first add_report from slot 7, then
        // clickable_item from slot 3. Renumbering an id above requires changing its cast here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
}
