package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynorix.cropio.R;

/**
 * Slot 0 is the root RelativeLayout and the four ids take slots 1 to 4, hence the 5 slots
 * requested.
 */
public class MapFabBinding2 extends FabGroupBinding {

    private static final ViewDataBinding.i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.IdResources.mapbox_map_fragment, 1);
        sViewsWithIds.put(R.IdResources.fab_report, 2);
        sViewsWithIds.put(R.IdResources.fab_location, 3);
        sViewsWithIds.put(R.IdResources.fab_bounds, 4);
    }

    /**
     * Nonzero start keeps q() true until i() clears it; the r() call in the constructor sets it to
     * 1 anyway.
     */
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    public MapFabBinding2(l1.d_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MapFabBinding2(l1.d_2 bindingComponent, View root, Object[] bindings) {
        // Buttons are passed from slots 4, 3 and 2, then the map frame from slot 1; each cast must
        // match the view type in the layout or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[4]
            , (FloatingActionButton) bindings[3]
            , (FloatingActionButton) bindings[2]
            , (FrameLayout) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        z(root);
        r();
    }

    @Override
    protected void i() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    @Override
    public boolean q() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void r() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        x();
    }

}
