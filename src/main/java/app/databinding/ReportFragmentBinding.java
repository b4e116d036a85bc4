/*
 * Concrete binding for the report screen: a ConstraintLayout root with a guideline, two frames for
 * the properties and content fragments, a progress bar for each, and a floating action button.
 * mapBindings fills seven slots, the root at 0 and ids 1 to 6. The private constructor hands them
 * to PagerBinding2 in that base's parameter order. It has no variables and observes nothing, so
 * rebinding only toggles the dirty bit.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynorix.cropio.R;

public class ReportFragmentBinding extends PagerBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    private long dirtyFlags = -1;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.vertical_guideline, 1);
        VIEW_IDS.put(R.id.report_properties_edit_fragment, 2);
        VIEW_IDS.put(R.id.progress, 3);
        VIEW_IDS.put(R.id.report_content_fragment, 4);
        VIEW_IDS.put(R.id.progress_content, 5);
        VIEW_IDS.put(R.id.fab, 6);
    }

    public ReportFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    private ReportFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The eight arguments use each of the seven slots once, in the order 6, 3, 5, 4, 2, 0, 1.
        // The second position gets null instead of a mapped view, so nothing from this layout
        // fills it.
        super(bindingComponent, root, 0
                , (FloatingActionButton) bindings[6]
                , null
                , (ProgressBar) bindings[3]
                , (ProgressBar) bindings[5]
                , (FrameLayout) bindings[4]
                , (FrameLayout) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (Guideline) bindings[1]
        );
        // contentLayout is a PagerBinding2 field. Its tag is cleared after mapping, and then the
        // root is tagged with this binding.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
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
