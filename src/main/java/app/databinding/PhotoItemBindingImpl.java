/*
 * Concrete binding for the photo list item, with no variables or expressions. In one pass over the
 * inflated tree, mapBindings fills an eight-slot array: the root LinearLayout at 0 and the seven
 * ids of sViewsWithIds at 1 to 7. The private constructor reorders those slots into the
 * superclass's parameter order, keeps the root and schedules the first rebind. mDirtyFlags only
 * records whether a rebind is pending.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class PhotoItemBindingImpl extends PhotoItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starting at -1 marks the binding dirty from creation.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo, 1);
        sViewsWithIds.put(R.id.text_group, 2);
        sViewsWithIds.put(R.id.date, 3);
        sViewsWithIds.put(R.id.stage, 4);
        sViewsWithIds.put(R.id.user, 5);
        sViewsWithIds.put(R.id.unsync_flag, 6);
        sViewsWithIds.put(R.id.more_button, 7);
    }

    private final LinearLayout rootLayout;

    public PhotoItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private PhotoItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are passed out of numeric order to match the superclass order of date, more
        // button, photo, stage, text group, unsync flag and user. For example, the more button
        // sits at slot 7 but is the second argument.
        super(bindingComponent, view, 0
                , (TextView) bindings[3]
                , (ImageView) bindings[7]
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[2]
                , (ImageView) bindings[6]
                , (TextView) bindings[5]
        );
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
