/*
 * Binds a card holding a title, two buttons, a separator, a list and an included loading layout.
 * The include sits inside slot 1 and takes slot 2 as a ProgressBinding. The constructor registers
 * it as a contained binding, and executeBindings, hasPendingBindings and invalidateAll each
 * forward to it through toolbarContainer, so the child is rebound and invalidated with this card.
 * The root CardView in slot 0 is kept privately in cardView.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cropio.R;

public class LorlaRenBinding extends AbstractButtonsBinding  {

    /**
     * Sized 8 to match the bindings array: the root, a container, one include and five table
     * views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        // An include entry for the view in slot 1: the layout include_field_info_load goes into
        // slot 2.
        sIncludes.setIncludes(1

                , new String[] {"include_field_info_load"}

                , new int[] {2}

                , new int[] {R.layout.include_field_info_load}

        );


        sViewsWithIds.put(R.id.field_operations_title, 3);

        sViewsWithIds.put(R.id.field_operations_add_new, 4);

        sViewsWithIds.put(R.id.field_operations_see_all, 5);

        sViewsWithIds.put(R.id.separator, 6);

        sViewsWithIds.put(R.id.operations_list, 7);

    }


    // views

    @NonNull

    private final CardView cardView;


    private long dirtyFlags = -1;

    public LorlaRenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));

    }


    @Override

    protected void executeBindings() {

        synchronized (this) {

            dirtyFlags = 0;

        }

        // Runs the included binding's pending work after this binding's own step, which has
        // nothing to set.
        ViewDataBinding.executeBindingsOn(toolbarContainer);

    }

    @Override

    public boolean hasPendingBindings() {

        synchronized(this) {

            if (dirtyFlags != 0) {

                return true;

            }

        }

        // A pending child makes this binding pending, even when the flag above is clear.
        if (toolbarContainer.hasPendingBindings()) {

            return true;

        }

        return false;

    }

    @Override

    public void invalidateAll() {

        synchronized (this) {

            // Uses 2 rather than 1 because one local field slot is declared in the super call; any
            // nonzero value marks work as pending.
            dirtyFlags = 2;

        }

        toolbarContainer.invalidateAll();

        requestRebind();

    }


		private LorlaRenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {

			super(bindingComponent, root, 1

                    , (Button) bindings[4], (Button) bindings[5], (TextView) bindings[3], (ConstraintLayout) bindings[1], (RecyclerView) bindings[7], (ProgressBinding) bindings[2], (View) bindings[6]

			);

			this.rootLayout.setTag(null);

			this.cardView = (CardView) bindings[0];

			this.cardView.setTag(null);

			this.setContainedBinding(this.toolbarContainer);

			setRootTag(root);

			// Calls toolbarContainer.invalidateAll, so it must follow the super call that assigns
			// that field.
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
