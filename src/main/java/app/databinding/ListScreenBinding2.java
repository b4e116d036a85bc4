/*
 * Binds a list screen with a toolbar, a progress bar, a list, an empty-state image and text, and
 * an extended floating action button. The id table assigns slots 1 to 7, slot 0 is the root
 * ConstraintLayout, and the private constructor passes the seven views to the superclass in its
 * own order. No variables or observed fields are declared, so the three overrides only manage a
 * dirty flag that invalidateAll raises and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.cynorix.cropio.R;

public class ListScreenBinding2 extends AbstractExtendedFabBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        sViewsWithIds.put(R.id.toolbar, 1);

        sViewsWithIds.put(android.R.id.progress, 2);

        sViewsWithIds.put(R.id.list, 3);

        // The view with android.R.id.empty lands in slot 4 and is cast to ConstraintLayout, so the
        // layout must use that type for it or construction fails with a ClassCastException.
        sViewsWithIds.put(android.R.id.empty, 4);

        sViewsWithIds.put(R.id.empty_image, 5);

        sViewsWithIds.put(R.id.empty_text, 6);

        sViewsWithIds.put(R.id.fab_upload, 7);

    }


    // views

    @NonNull

    private final ConstraintLayout rootLayout;


    private long dirtyFlags = -1;

    public ListScreenBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The size 8 is the root plus the seven table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));

    }


    @Override

    protected void executeBindings() {

        synchronized (this) {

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

        synchronized (this) {

            dirtyFlags = 1;

        }

        requestRebind();

    }


		private ListScreenBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {

			// Slot 4 is passed first and slot 1 last, so the argument positions do not follow slot
			// order.
			super(bindingComponent, root, 0

                    , (ConstraintLayout) bindings[4], (ImageView) bindings[5], (TextView) bindings[6], (ExtendedFloatingActionButton) bindings[7], (AdvancedRecyclerView) bindings[3], (ProgressBar) bindings[2], (Toolbar) bindings[1]

			);

			this.rootLayout = (ConstraintLayout) bindings[0];

			this.rootLayout.setTag(null);

			setRootTag(root);

			invalidateAll();

		}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, since there is no variable to set.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
