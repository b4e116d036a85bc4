/*
 * Binds a feed item whose root FrameLayout includes a list_item_feed layout and a loading image.
 * mapBindings fills three slots: 0 for the root, 1 for the included binding and 2 for the loading
 * view. The constructor registers the include as a contained binding. executeBindings,
 * hasPendingBindings and invalidateAll each pass through to it, so the child is rebound, queried
 * and invalidated together with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class FeedItemBinding extends AbstractImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        // The include sits inside slot 0 (the root), is named list_item_feed, takes slot 1 and
        // inflates R.layout.list_item_feed.
        sIncludes.setIncludes(0

                , new String[] {"list_item_feed"}

                , new int[] {1}

                , new int[] {R.layout.list_item_feed}

        );


        sViewsWithIds.put(R.id.loading, 2);

    }


    // views

    @NonNull

    private final FrameLayout rootLayout;


    private long dirtyFlags = -1;

    public FeedItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

    }


    @Override

    protected void executeBindings() {

        synchronized (this) {

            dirtyFlags = 0;

        }

        ViewDataBinding.executeBindingsOn(customView);

    }

    @Override

    public boolean hasPendingBindings() {

        synchronized(this) {

            if (dirtyFlags != 0) {

                return true;

            }

        }

        // Pending work in the included binding counts as pending here, even when this binding's
        // own flag is clear.
        if (customView.hasPendingBindings()) {

            return true;

        }

        return false;

    }

    @Override

    public void invalidateAll() {

        synchronized (this) {

            // The value 2 pairs with the local field count of 1 passed to super, while files that
            // pass 0 use 1; any nonzero value makes hasPendingBindings true.
            dirtyFlags = 2;

        }

        customView.invalidateAll();

        requestRebind();

    }


		private FeedItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {

			super(bindingComponent, root, 1

                    , (ListItemBinding) bindings[1], (ImageView) bindings[2]

			);

			this.rootLayout = (FrameLayout) bindings[0];

			this.rootLayout.setTag(null);

			// Registers customView, set by the super call from slot 1, as a child binding of this
			// one.
			this.setContainedBinding(this.customView);

			setRootTag(root);

			// Runs last because it calls customView.invalidateAll, which needs the field the super
			// call assigned.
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
