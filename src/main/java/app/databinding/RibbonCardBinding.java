/*
 * Binds a FrameLayout card with an image, a ribbon view, three title texts, a left guideline and a
 * more-button image, and passes them to ListItemBinding. Construction fills an 8-slot array and
 * casts slots 1, 6, 7, 2, 3, 4 and 5 in the superclass's order. It then keeps the root, tags it
 * with this binding and marks it dirty.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class RibbonCardBinding extends ListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.ribbon, 2);
        sViewsWithIds.put(R.id.title1, 3);
        sViewsWithIds.put(R.id.title2, 4);
        sViewsWithIds.put(R.id.title3, 5);
        // A Guideline only positions other views, but it still gets a slot and is cast to
        // Guideline below.
        sViewsWithIds.put(R.id.left_guideline, 6);
        sViewsWithIds.put(R.id.more_button, 7);
    }

    private long dirtyFlags = -1;
    /**
     * Slot 0; the superclass receives only the seven id-mapped views.
     */
    private final FrameLayout rootFrame;

    public RibbonCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RibbonCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (Guideline) bindings[6]
            , (ImageView) bindings[7]
            , (View) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
        );
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * With no variables, applying the bindings means only clearing the flag; the requestRebind
     * call in invalidateAll is what schedules this method.
     */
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

  /**
   * Returns false for any id, so callers learn that the variable was not set.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
