/*
 * Concrete binding for a status row built on StatusItemBindingBase. A static table maps ten view
 * ids to slots 1 to 10, and mapBindings fills an eleven-slot array with the root at 0. The private
 * constructor casts each slot for the base constructor. No variables are bound, so rebinding only
 * sets and clears a dirty-flag word under the binding's lock.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.cynorix.cropio.R;


public class StatusItemBinding extends StatusItemBindingBase {


    private static final IncludedLayouts sIncludes     = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot order follows the layout, and the constructor reorders the slots into the base
        // class's argument order.
        sViewsWithIds.put(R.id.state_bg, 1);
        sViewsWithIds.put(R.id.type_image, 2);
        sViewsWithIds.put(R.id.state_icon, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
        sViewsWithIds.put(R.id.expanded_state, 6);
        sViewsWithIds.put(R.id.text_guideline, 7);
        sViewsWithIds.put(R.id.menu, 8);
        sViewsWithIds.put(R.id.status, 9);
        sViewsWithIds.put(R.id.progress_bar, 10);
    }
    /**
     * Starts at -1, so hasPendingBindings is true before the first executeBindings.
     */
    private          long         mDirtyFlags   = -1L;

    private final    FrameLayout  rootLayout;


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


    public StatusItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,  mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private StatusItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six of the ten arguments are ImageView casts (slots 6, 8, 1, 3, 9 and 2), so exchanging
        // two of them compiles yet hands the base the wrong view. For example, R.id.expanded_state
        // maps to 6 and must stay first.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[8]
            , (ProgressBar) bindings[10]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[9]
            , (TextView) bindings[5]
            , (Guideline) bindings[7]
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            );
        // The root FrameLayout sits in slot 0 without an id entry, so it is found by its tag,
        // which is cleared here once the field holds it.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

  /**
   * No variables exist, so every variableId is refused.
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
