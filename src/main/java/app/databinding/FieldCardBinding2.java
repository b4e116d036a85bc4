/*
 * Binds a card layout holding a top background, a shape image, title, crop and area texts, a
 * separator, a route image and two buttons. The public constructor lets
 * ViewDataBinding.mapBindings fill a 10-slot array. The private constructor casts each slot,
 * passes the views to FieldCardBindingBase2, keeps the ConstraintLayout root itself and calls
 * invalidateAll so the first executeBindings is scheduled. With no layout variables,
 * executeBindings only clears the dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class FieldCardBinding2 extends FieldCardBindingBase2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bg, 1);
        sViewsWithIds.put(R.id.shape_image, 2);
        sViewsWithIds.put(R.id.field_title, 3);
        sViewsWithIds.put(R.id.crop, 4);
        sViewsWithIds.put(R.id.area, 5);
        sViewsWithIds.put(R.id.separator, 6);
        sViewsWithIds.put(R.id.route, 7);
        sViewsWithIds.put(R.id.more_button, 8);
        sViewsWithIds.put(R.id.new_report_button, 9);
    }

    private long dirtyFlags = -1;
    /**
     * Holds slot 0, the root; the superclass constructor receives only the nine id-mapped views.
     */
    private final ConstraintLayout rootLayout;

    public FieldCardBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order differs from parameter order: area (slot 5) goes first and the top background
     * (slot 1) last, so changing either list alone breaks a cast or swaps two views of the same
     * type.
     */
    private FieldCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (Button) bindings[8]
            , (Button) bindings[9]
            , (ImageView) bindings[7]
            , (View) bindings[6]
            , (ImageView) bindings[2]
            , (View) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the plain tag that mapBindings used to identify the layout root; setRootTag then
        // stores this binding on the root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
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
