/*
 * Builds the binding for a field info screen whose relative layout root holds a scroll view, a
 * content column, a map card, two info frames, three cards, an attachments frame and a progress
 * bar. The public constructor has mapBindings fill an eleven-slot array by view id, and the
 * private constructor casts each slot and hands the views to CardListBinding. Dirty flags, guarded
 * by this object's lock, mark when a rebind is pending. executeBindings only clears them, since
 * the layout binds no variables.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;


public class FieldInfoBinding extends CardListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1 to 10; slot 0 is the root, which mapBindings places itself.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.fragment_points_map, 3);
        sViewsWithIds.put(R.id.fragment_field_info_primary, 4);
        sViewsWithIds.put(R.id.fragment_field_info_secondary, 5);
        sViewsWithIds.put(R.id.card_photos_compat, 6);
        sViewsWithIds.put(R.id.card_custom_fields, 7);
        sViewsWithIds.put(R.id.card_recommended_operations, 8);
        sViewsWithIds.put(R.id.fragment_attachments_info, 9);
        sViewsWithIds.put(R.id.progress, 10);
    }
    // views
    private final RelativeLayout root;

    public FieldInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FieldInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the order CardListBinding's constructor takes them, not in index
        // order. Each cast must match the class the layout uses at that index.
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[7]
                , (androidx.cardview.widget.CardView) bindings[6]
                , (androidx.cardview.widget.CardView) bindings[8]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.FrameLayout) bindings[9]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.FrameLayout) bindings[5]
                , (androidx.cardview.widget.CardView) bindings[3]
                , (android.widget.ProgressBar) bindings[10]
                , (android.widget.ScrollView) bindings[1]
        );
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and schedules executeBindings, so a new binding starts out with a
        // rebind pending.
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
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
