/*
 * Concrete binding for a card holding a threshold indicator and a titled description. mapBindings
 * fills four slots, the CardView root at 0 and three TextViews at 1 to 3, and the private
 * constructor passes them to TextTripleBinding. With no variables, the bind cycle only sets and
 * clears a dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class ThresholdSectionBinding extends TextTripleBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;;
    @Nullable
    private static final SparseIntArray sViewsWithIds;;
    @NonNull
    private final CardView rootLayout;
    private long mDirtyFlags;

    public ThresholdSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ThresholdSectionBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots go in reverse order: 3 (section_description_text), then 2
        // (section_description_title), then 1 (threshold_indicator). All three are TextViews, so a
        // swap would compile and bind the wrong views.
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        // -1 is overwritten by the invalidateAll call at the end of the constructor.
        this.mDirtyFlags = -1L;

        (this.rootLayout = (CardView) bindings[0]).setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.threshold_indicator, 1);
        ThresholdSectionBinding.sViewsWithIds.put(R.id.section_description_title, 2);
        ThresholdSectionBinding.sViewsWithIds.put(R.id.section_description_text, 3);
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
