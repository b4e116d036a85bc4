/*
 * Binds a layout under a LinearLayout root with a title TextView and a description EditText, and
 * passes both to ReportSingleEditBinding. There are no variables and no included layouts, so the
 * bind cycle only sets and clears one dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class TitleDescriptionBinding extends ReportSingleEditBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        (viewsWithIds = new SparseIntArray()).put(R.id.title, 1);
        // title takes slot 1 and description slot 2; slot 0 is the root.
        TitleDescriptionBinding.viewsWithIds.put(R.id.description, 2);
    }

    private long dirtyFlags;
    private final LinearLayout rootLayout;

    public TitleDescriptionBinding(final DataBindingComponent bindingComponent, final View view) {
        // Three slots: root, title and description.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, TitleDescriptionBinding.includes, TitleDescriptionBinding.viewsWithIds));
    }

    private TitleDescriptionBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Description (slot 2, an EditText) comes before title (slot 1, a TextView), matching the
        // superclass's order.
        super(dataBindingComponent, view, 0, (EditText)array[2], (TextView)array[1]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout)array[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        // Sets the dirty flag and schedules the first bind.
        this.invalidateAll();
    }

    // Clears the dirty flags; there is nothing else to bind.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    // Reports whether bindings are pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // dirtyFlags is read and written only under this lock.
            return this.dirtyFlags != 0L;
        }
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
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
