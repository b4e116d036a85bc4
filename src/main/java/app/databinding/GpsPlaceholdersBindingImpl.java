/*
 * Concrete binding for the GPS placeholder layout, with no variables or expressions. The public
 * constructor runs mapBindings over the inflated tree to fill a four-slot array: slot 0 is the
 * root and slots 1 to 3 hold the ids in sViewsWithIds. The private constructor hands slots to the
 * superclass, keeps the root LinearLayout and requests the first rebind. mDirtyFlags only records
 * whether a rebind is pending.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class GpsPlaceholdersBindingImpl extends GpsPlaceholdersBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so a pending rebind is reported before the first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.placeholders, 1);
        sViewsWithIds.put(R.id.gps_hint, 2);
        sViewsWithIds.put(R.id.gps_turn_on, 3);
    }

    private final LinearLayout rootLayout;

    public GpsPlaceholdersBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The 4 is three mapped ids plus the root slot.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private GpsPlaceholdersBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
                , (View) bindings[3]
        );
        // Slot 0 is the root view mapBindings started from, so this cast throws if the layout's
        // root is not a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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
