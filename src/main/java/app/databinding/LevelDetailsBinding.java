/*
 * Binds a level-details layout that has no data variables: a static table maps seven view ids to
 * slots 1 to 7 of the array that mapBindings fills, and slot 0 holds the root LinearLayout kept in
 * rootLayout. The private constructor hands slots 1 to 7 to the superclass in that superclass's
 * own parameter order, then marks the binding dirty. The dirty flag is the only state:
 * invalidateAll sets it and executeBindings clears it, with no views to update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class LevelDetailsBinding extends AbstractDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot order differs from the order of the superclass arguments: comment_header maps to 4 and
     * is passed first, while level_group maps to 1 and is passed sixth.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        sViewsWithIds.put(R.id.level_group, 1);

        sViewsWithIds.put(R.id.type_image, 2);

        sViewsWithIds.put(R.id.level, 3);

        sViewsWithIds.put(R.id.comment_header, 4);

        sViewsWithIds.put(R.id.comment_text, 5);

        sViewsWithIds.put(R.id.desc_header, 6);

        sViewsWithIds.put(R.id.desc_text, 7);

    }


    // views

    @NonNull

    private final LinearLayout rootLayout;


    private long dirtyFlags = -1;

    public LevelDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The size 8 is the root slot 0 plus the seven table slots.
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


		private LevelDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {

			super(bindingComponent, root, 0

                    , (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[3], (LinearLayout) bindings[1], (AppCompatImageView) bindings[2]

			);

			this.rootLayout = (LinearLayout) bindings[0];

			// Clears the root's tag after mapBindings has read it.
			this.rootLayout.setTag(null);

			setRootTag(root);

			invalidateAll();

		}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable id is recognised, so the caller is told the value was not applied.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
