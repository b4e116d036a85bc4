/*
 * Binds a line of text with a separator. The static table assigns the text slot 1 and the
 * separator slot 2, slot 0 is the root ConstraintLayout kept in rootLayout, and the constructor
 * passes the separator first and the text second to the superclass. With no variables or observed
 * fields, binding only moves a dirty flag between set, by invalidateAll and construction, and
 * clear, by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class TextSeparatorBinding extends AbstractViewTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        sViewsWithIds.put(R.id.text, 1);

        // R.id.separator also appears in the tables of ApplicationsBinding and LorlaRenBinding,
        // and each table gives it a slot of its own.
        sViewsWithIds.put(R.id.separator, 2);

    }


    // views

    @NonNull

    private final ConstraintLayout rootLayout;


    private long dirtyFlags = -1;

    public TextSeparatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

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


		private TextSeparatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {

			// The separator is cast only to View, so any view type in the layout fits that slot.
			super(bindingComponent, root, 0

                    , (View) bindings[2], (TextView) bindings[1]

			);

			this.rootLayout = (ConstraintLayout) bindings[0];

			this.rootLayout.setTag(null);

			setRootTag(root);

			invalidateAll();

		}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched, so a change callback is never treated as handled.
    return false;
  }
}
