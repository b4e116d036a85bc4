/*
 * Binds a card layout that has no data variables: a static table maps nine view ids to slots of
 * the array that mapBindings fills, with slot 0 holding the root card. The private constructor
 * casts those slots into the superclass's view fields. A dirty flag starts with every bit set,
 * becomes 1 in invalidateAll and 0 in executeBindings, so hasPendingBindings answers true until
 * the first binding pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cropio.R;

public class ApplicationsBinding extends AbstractCardListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps a view id to its slot in the bindings array. For example, R.id.add maps to 5, so
     * bindings[5] is the ImageView passed first to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        sViewsWithIds.put(R.id.left_guideline, 1);

        sViewsWithIds.put(R.id.right_guideline, 2);

        sViewsWithIds.put(R.id.applications_icon, 3);

        sViewsWithIds.put(R.id.applications_title, 4);

        sViewsWithIds.put(R.id.add, 5);

        sViewsWithIds.put(R.id.title_separator, 6);

        sViewsWithIds.put(R.id.applications, 7);

        sViewsWithIds.put(android.R.id.empty, 8);

        sViewsWithIds.put(R.id.separator, 9);

    }


    private long dirtyFlags = -1;

    public ApplicationsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The size 10 is the root slot 0 plus the nine table slots, 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));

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


		private ApplicationsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {

			super(bindingComponent, root, 0

                    , (ImageView) bindings[5], (RecyclerView) bindings[7], (CardView) bindings[0], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[8], (Guideline) bindings[1], (Guideline) bindings[2], (View) bindings[9], (View) bindings[6]

			);

			// Clears the tag on the card once mapping is done; setRootTag below then ties this
			// binding to the root view.
			this.cardView.setTag(null);

			setRootTag(root);

			invalidateAll();

		}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts no variable id, so every call reports the variable as unhandled.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
