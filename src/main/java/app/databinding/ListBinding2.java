/*
 * Binds a list layout: a FrameLayout root sits in slot 0, with a list, an empty-state text and a
 * progress bar in slots 1 to 3, found through the static id table and passed to the superclass.
 * There are no data variables or observed fields, so binding work reduces to a dirty flag.
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;
import com.cynorix.cropio.R;

public class ListBinding2 extends AbstractRecyclerProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        // The table mixes app ids with the platform ids android.R.id.empty and
        // android.R.id.progress, which resolve to slots 2 and 3.
        sViewsWithIds.put(R.id.list, 1);

        sViewsWithIds.put(android.R.id.empty, 2);

        sViewsWithIds.put(android.R.id.progress, 3);

    }


    // views

    @NonNull

    private final FrameLayout rootLayout;


    private long dirtyFlags = -1;

    public ListBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The size 4 matches the root plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));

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


		private ListBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {

			super(bindingComponent, root, 0

                    , (TextView) bindings[2], (AdvancedRecyclerView) bindings[1], (ProgressBar) bindings[3]

			);

			this.rootLayout = (FrameLayout) bindings[0];

			this.rootLayout.setTag(null);

			setRootTag(root);

			// Leaves the binding dirty with a rebind requested, so hasPendingBindings stays true
			// until executeBindings runs.
			invalidateAll();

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
