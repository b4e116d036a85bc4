/*
 * Binds a report-items block with a LinearLayout root in slot 0, a title TextView in slot 1 and a
 * custom_fields_group LinearLayout in slot 2. These are resolved through the static id table and
 * handed to the superclass, group first and title second. No variables or observed fields are
 * declared, so invalidateAll, executeBindings and hasPendingBindings only set, clear and test a
 * dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class ReportItemsBinding extends AbstractLinearBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        sViewsWithIds.put(R.id.report_items_title, 1);

        sViewsWithIds.put(R.id.custom_fields_group, 2);

    }


    // views

    @NonNull

    private final LinearLayout rootLayout;


    private long dirtyFlags = -1;

    public ReportItemsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The size 3 is the root plus the two table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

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

            // Any nonzero value counts, and there is no included binding whose state would also
            // need checking.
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


		private ReportItemsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {

			super(bindingComponent, root, 0

                    , (LinearLayout) bindings[2], (TextView) bindings[1]

			);

			this.rootLayout = (LinearLayout) bindings[0];

			// Clears the root tag left for mapBindings.
			this.rootLayout.setTag(null);

			setRootTag(root);

			invalidateAll();

		}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Rejects every variable id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
