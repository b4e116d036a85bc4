/*
 * Concrete binding for a form section built on SectionedFormBinding. A static table maps fourteen
 * view ids to slots 1 to 14, and mapBindings fills a fifteen-slot array with the root at 0. The
 * private constructor casts each slot into the parameter order the base expects. No variables are
 * bound, so rebinding only toggles a dirty-flag word under the binding's lock.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cropio.R;


public class SectionFormBinding extends SectionedFormBinding {

    private static final IncludedLayouts sIncludes     = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers follow the layout, not the base constructor's order, so the constructor
        // below reorders them.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.edit, 3);
        sViewsWithIds.put(R.id.data_group, 4);
        sViewsWithIds.put(R.id.list, 5);
        sViewsWithIds.put(R.id.section_value, 6);
        sViewsWithIds.put(R.id.section_value_text, 7);
        sViewsWithIds.put(R.id.section_value_title, 8);
        sViewsWithIds.put(R.id.section_description, 9);
        sViewsWithIds.put(R.id.section_description_title, 10);
        sViewsWithIds.put(R.id.section_description_text, 11);
        sViewsWithIds.put(R.id.template_group, 12);
        sViewsWithIds.put(R.id.template_add_value, 13);
        sViewsWithIds.put(R.id.required_indicator, 14);
    }
    /**
     * Starting at -1 leaves every bit set, so the binding reports pending work until
     * executeBindings first clears it.
     */
    private          long          mDirtyFlags   = -1L;

    private final    LinearLayout  rootLayout;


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

    public SectionFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,  mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SectionFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows SectionedFormBinding. bindings[11] (section_description_text) is
        // passed before bindings[10] (section_description_title) because the base lists the text
        // first, and bindings[14] (required_indicator) goes fifth as requiredIndicator.
        // Neighbouring slots share the TextView type, so a wrong index still compiles and wires
        // the wrong view.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[14]
            , (ConstraintLayout) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (ConstraintLayout) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (Button) bindings[13]
            , (FrameLayout) bindings[12]
            , (TextView) bindings[2]
            );
        // The root layout's tag is cleared once it is held, and setRootTag ties the root to this
        // binding before the first invalidateAll.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

  /**
   * No variables are declared, so every variableId returns false.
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
