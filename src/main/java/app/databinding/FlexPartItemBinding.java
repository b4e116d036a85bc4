/*
 * Binds a flexbox row for one part entry with no data variables. mapBindings fills a 7-slot array
 * from the root FlexboxLayout and six id-matched views; the private constructor passes the six to
 * EditFormBinding and keeps the root. Rebinding only flips a dirty flag guarded by the instance
 * lock.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.cynorix.cropio.R;

public class FlexPartItemBinding extends EditFormBinding {

    private static final ViewDataBinding.IncludedLayouts includedViews = null;
    /**
     * part_name through remove take slots 1 to 6 in put order, and slot 0 is the root.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.part_name, 1);
        viewsWithIds.put(R.id.spread_title, 2);
        viewsWithIds.put(R.id.spread, 3);
        viewsWithIds.put(R.id.progress_title, 4);
        viewsWithIds.put(R.id.progress, 5);
        viewsWithIds.put(R.id.remove, 6);
    }
    // views
    private final FlexboxLayout rootLayout;

    public FlexPartItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedViews, viewsWithIds));
    }
    private FlexPartItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to match EditFormBinding's parameters, for example progress
        // (slot 5) comes before spread (slot 3). Both are cast to EditText.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (EditText) bindings[5]
            , (TextView) bindings[4]
            , (ImageView) bindings[6]
            , (EditText) bindings[3]
            , (TextView) bindings[2]
            );
        this.rootLayout = (FlexboxLayout) bindings[0];
        // Clears the root's layout tag once mapping has used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)  {
                return true;
            }
        }
        return false;
    }
    /**
     * Sets the flag to 1 and schedules executeBindings, which sets it back to 0.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
    // dirty flag
    private long dirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
