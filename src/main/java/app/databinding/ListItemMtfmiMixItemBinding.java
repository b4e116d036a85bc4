/*
 * Gives typed access to the views of a mix item row rooted in a ConstraintLayout. mapBindings
 * fills 8 slots from the ids in the static block: icon, title, subtitle, amount_title, amount,
 * edit and right_guideline take slots 1 to 7. The private constructor casts those slots and passes
 * them to MixItemBinding2. The row has no variables, so the dirty flag only tracks whether a
 * rebind is pending. setVariable and onFieldChange return false whatever they get.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class ListItemMtfmiMixItemBinding extends MixItemBinding2  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public ListItemMtfmiMixItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root in slot 0 plus seven id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ListItemMtfmiMixItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The slots go in as amount (5), amount_title (4), edit (6), icon (1), guideline (7),
        // subtitle (3), title (2). Four TextViews and two ImageViews are among them, so a
        // misordered index compiles and binds the wrong view.
        super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[4], (ImageView) bindings[6], (ImageView) bindings[1], (Guideline) bindings[7], (TextView) bindings[3], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root has no id entry. Its tag is cleared before setRootTag marks it with this
        // binding.
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        // The binding starts with flag 1, so hasPendingBindings is true until the first
        // executeBindings.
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
            // With nothing to evaluate, executing only resets the flag to clean.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        // No included layouts, so every slot comes from a plain id lookup.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.icon, 1);
        ListItemMtfmiMixItemBinding.sViewsWithIds.put(R.id.title, 2);
        ListItemMtfmiMixItemBinding.sViewsWithIds.put(R.id.subtitle, 3);
        ListItemMtfmiMixItemBinding.sViewsWithIds.put(R.id.amount_title, 4);
        ListItemMtfmiMixItemBinding.sViewsWithIds.put(R.id.amount, 5);
        ListItemMtfmiMixItemBinding.sViewsWithIds.put(R.id.edit, 6);
        ListItemMtfmiMixItemBinding.sViewsWithIds.put(R.id.right_guideline, 7);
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
