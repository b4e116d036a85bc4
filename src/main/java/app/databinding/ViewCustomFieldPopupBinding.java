/*
 * Gives typed access to a popup that holds a material text field with an overlay view. mapBindings
 * fills 4 slots: the root in slot 0, then text_input_layout, edit_text and edit_overlay in slots 1
 * to 3. The private constructor passes the three views to TextInputBinding2. No variables are
 * bound, so the dirty flag only records whether a rebind is pending, and setVariable and
 * onFieldChange return false for any input.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cynorix.cropio.R;

public class ViewCustomFieldPopupBinding extends TextInputBinding2  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public ViewCustomFieldPopupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus the three id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ViewCustomFieldPopupBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The order is overlay (3), edit text (2), layout (1), which reverses the slot order. Each
        // argument is cast to its own type, so a wrong index would fail at the cast rather than
        // compile silently.
        super(bindingComponent, root, 0, (View) bindings[3], (TextInputEditText) bindings[2], (TextInputLayout) bindings[1]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root has no id entry. Its tag is cleared before setRootTag attaches this binding.
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        // The binding starts with one pending rebind.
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
            // Executing only marks the binding clean, because the layout has no expressions.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.text_input_layout, 1);
        ViewCustomFieldPopupBinding.sViewsWithIds.put(R.id.edit_text, 2);
        ViewCustomFieldPopupBinding.sViewsWithIds.put(R.id.edit_overlay, 3);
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
