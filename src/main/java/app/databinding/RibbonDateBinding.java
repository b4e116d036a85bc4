/*
 * Binds a ribbon with a date. The static table gives the ribbon image slot 1 and the date text
 * slot 2, and slot 0 is the root ConstraintLayout. The private constructor passes the text first
 * and the image second to the superclass. There are no variables or observed fields, so the
 * overrides only set, test and clear a dirty flag, with invalidateAll also asking for a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class RibbonDateBinding extends AbstractTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        sViewsWithIds.put(R.id.ribbon_up, 1);

        sViewsWithIds.put(R.id.date, 2);

    }


    // views

    @NonNull

    private final ConstraintLayout rootLayout;


    private long dirtyFlags = -1;

    public RibbonDateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The size 3 is the root plus the two table slots.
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


		private RibbonDateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {

			// The argument order is the reverse of slot order: slot 2, then slot 1.
			super(bindingComponent, root, 0

                    , (TextView) bindings[2], (ImageView) bindings[1]

			);

			this.rootLayout = (ConstraintLayout) bindings[0];

			this.rootLayout.setTag(null);

			setRootTag(root);

			invalidateAll();

		}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist, so every id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
