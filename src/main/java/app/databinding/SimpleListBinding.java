/*
 * Binds a list screen under a FrameLayout root that holds a list layout, an empty-state text and a
 * progress bar. All three go to AbstractEmptyListBinding, which keeps only the list layout. There
 * are no variables and no included layouts, so the bind cycle only sets and clears one dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class SimpleListBinding extends AbstractEmptyListBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    private final FrameLayout rootLayout;

    static {
        // No included layouts, so mapBindings receives null for them.
        includes = null;
        (viewsWithIds = new SparseIntArray()).put(R.id.list_layout, 1);
        SimpleListBinding.viewsWithIds.put(android.R.id.empty, 2);
        SimpleListBinding.viewsWithIds.put(android.R.id.progress, 3);
    }

    public SimpleListBinding(final DataBindingComponent bindingComponent, final View view) {
        // Four slots: the root plus the three ids above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, SimpleListBinding.includes, SimpleListBinding.viewsWithIds));
    }

    private SimpleListBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Order follows the superclass: slot 2 (empty text), then slot 1 (list layout), then slot
        // 3 (progress).
        super(dataBindingComponent, view, 0, (TextView)array[2], (View)array[1], (ProgressBar)array[3]);
        // -1L sets every flag bit until invalidateAll sets it to 1L.
        this.dirtyFlags = -1L;
        this.rootLayout = (FrameLayout)array[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        // Sets the dirty flag and schedules the first bind.
        this.invalidateAll();
    }

    // Clears the dirty flags; there is nothing else to bind.
    @Override
    protected void executeBindings() {
        // dirtyFlags is read and written only under this lock.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    // Reports whether bindings are pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Asks ViewDataBinding to schedule a pass that ends in executeBindings.
        this.requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist, so every id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
