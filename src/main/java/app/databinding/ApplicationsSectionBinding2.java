/*
 * Gives typed access to the views of a card layout that has no data variables. The public
 * constructor has mapBindings walk the root view into an array of 11 slots, using the id-to-slot
 * table built in the static block. The private constructor casts those slots and hands them to
 * CardItemBinding. Since nothing is bound, mDirtyFlags only records whether a rebind was
 * requested, and executeBindings just clears it. setVariable and onFieldChange return false for
 * every input.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class ApplicationsSectionBinding2 extends CardItemBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;;
    @Nullable
    private static final SparseIntArray sViewsWithIds;;
    private long mDirtyFlags;

    public ApplicationsSectionBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 11 is the root card in slot 0 plus the highest id slot, show_icon at 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ApplicationsSectionBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The argument order must follow the parameter order of CardItemBinding, not the slot
        // order. Two Guidelines, two ImageViews, two TextViews and two Views share types, so a
        // swap would still compile.
        super(bindingComponent, root, 0, (CardView) bindings[0], (LinearLayout) bindings[6], (ImageView) bindings[3], (TextView) bindings[4], (Guideline) bindings[1], (Guideline) bindings[2], (View) bindings[7], (ImageView) bindings[10], (ConstraintLayout) bindings[8], (TextView) bindings[9], (View) bindings[5]);
        // -1 sets every flag bit. invalidateAll right below narrows this to the single bit 1.
        this.mDirtyFlags = -1L;

        // The root card is slot 0 and carries no id in the table. Its tag is cleared here, and
        // setRootTag then stores this binding on the root.
        this.card.setTag((Object) null);
        this.setRootTag(root);
        // This leaves the new binding with a pending rebind until executeBindings clears the flag.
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
        // The layout includes no other layouts, so mapBindings matches views by id only.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.left_guideline, 1);
        ApplicationsSectionBinding2.sViewsWithIds.put(R.id.right_guideline, 2);
        ApplicationsSectionBinding2.sViewsWithIds.put(R.id.applications_icon, 3);
        ApplicationsSectionBinding2.sViewsWithIds.put(R.id.applications_title, 4);
        ApplicationsSectionBinding2.sViewsWithIds.put(R.id.title_separator, 5);
        ApplicationsSectionBinding2.sViewsWithIds.put(R.id.applications_container, 6);
        ApplicationsSectionBinding2.sViewsWithIds.put(R.id.separator, 7);
        ApplicationsSectionBinding2.sViewsWithIds.put(R.id.show_layout, 8);
        ApplicationsSectionBinding2.sViewsWithIds.put(R.id.show_text, 9);
        ApplicationsSectionBinding2.sViewsWithIds.put(R.id.show_icon, 10);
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
