/*
 * Binds a recommendation card. A static table maps twelve view ids, from an avatar and user name
 * to three report photos and a description, to slots 1 to 12, and slot 0 is the root CardView kept
 * in cardView. The private constructor casts each slot and passes them to the superclass in its
 * own order. No variables exist, so the binding cycle only raises and clears a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class RecommendationBinding extends AbstractFieldDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        sViewsWithIds.put(R.id.id_text, 1);

        sViewsWithIds.put(R.id.avatar, 2);

        sViewsWithIds.put(R.id.delimiter_1, 3);

        sViewsWithIds.put(R.id.user_name, 4);

        sViewsWithIds.put(R.id.user_position, 5);

        sViewsWithIds.put(R.id.recommendation_creation_time, 6);

        sViewsWithIds.put(R.id.delimiter_2, 7);

        sViewsWithIds.put(R.id.report_report_time, 8);

        sViewsWithIds.put(R.id.report_photo_1, 9);

        sViewsWithIds.put(R.id.report_photo_2, 10);

        sViewsWithIds.put(R.id.report_photo_3, 11);

        sViewsWithIds.put(R.id.report_description, 12);

    }


    // views

    @NonNull

    private final CardView cardView;


    private long dirtyFlags = -1;

    public RecommendationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The size 13 is the root slot plus twelve table slots; an id added to the table needs
        // this count raised with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));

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


		private RecommendationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {

			// The photos go in slot order 9, 10 and 11, but the avatar (slot 2) comes first and
			// the id text (slot 1) fourth.
			super(bindingComponent, root, 0

                    , (ImageView) bindings[2], (View) bindings[3], (View) bindings[7], (TextView) bindings[1], (TextView) bindings[6], (TextView) bindings[12], (ImageView) bindings[9], (ImageView) bindings[10], (ImageView) bindings[11], (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[5]

			);

			this.cardView = (CardView) bindings[0];

			this.cardView.setTag(null);

			setRootTag(root);

			// Sets the flag to 1 and requests a rebind, so a binding pass is scheduled.
			invalidateAll();

		}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable ids exist, so every call returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
