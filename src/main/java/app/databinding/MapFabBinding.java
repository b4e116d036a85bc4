/*
 * Binds a map screen. Slot 1 holds the FrameLayout that hosts the map fragment, slots 2 and 3 hold
 * two floating action buttons, and slot 0 is the root RelativeLayout. The static table supplies
 * those slot numbers to mapBindings, and the private constructor forwards the three views to the
 * superclass. With no variables or observed fields, the overrides only track a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynorix.cropio.R;

public class MapFabBinding extends AbstractFabBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        sViewsWithIds.put(R.id.mapbox_map_fragment, 1);

        sViewsWithIds.put(R.id.fab_bounds, 2);

        sViewsWithIds.put(R.id.fab_location, 3);

    }


    // views

    @NonNull

    private final RelativeLayout rootLayout;


    private long dirtyFlags = -1;

    public MapFabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The size 4 is the root plus the three table slots.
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


		private MapFabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {

			// fab_bounds (slot 2) is passed before fab_location (slot 3). Swapping the two
			// FloatingActionButton casts would still compile but exchange the buttons.
			super(bindingComponent, root, 0

                    , (FloatingActionButton) bindings[2], (FloatingActionButton) bindings[3], (FrameLayout) bindings[1]

			);

			this.rootLayout = (RelativeLayout) bindings[0];

			this.rootLayout.setTag(null);

			setRootTag(root);

			// Flags pending work and asks for a rebind.
			invalidateAll();

		}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Always false: this binding accepts no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
