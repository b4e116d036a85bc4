/*
 * Concrete binding for a row with an image, a title, a divider and a collapse indicator, built on
 * CollapsibleItemBinding. The static id table and mapBindings fill a five-slot array, and the
 * private constructor casts each slot into the base class. No variables are bound, so rebinding
 * only sets and clears a dirty flag under the binding's lock.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cynorix.cropio.R;


public class ImageTitleBinding extends CollapsibleItemBinding {
    private static final IncludedLayouts sIncludes     = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers must agree with the casts below: R.id.title maps to 3, and bindings[3] is
        // cast to TextView and passed as title.
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.collapsed_indicator, 4);
    }
    /**
     * Starting at -1 marks every bit dirty, so hasPendingBindings is true until the first
     * executeBindings.
     */
    private          long          mDirtyFlags   = -1L;

    private final    ConstraintLayout rootLayout;

    public ImageTitleBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots hold the four registered ids at 1 to 4 plus the root layout at 0, which is
        // located by its tag rather than by an id.
        this(bindingComponent, root,  mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ImageTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (View) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        // The root's tag is cleared once the field holds it, and invalidateAll runs last so that a
        // first rebind is scheduled.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {

            mDirtyFlags = 0L;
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
            mDirtyFlags = 1;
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
