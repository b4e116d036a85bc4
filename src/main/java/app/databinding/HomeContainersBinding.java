package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.cynorix.cropio.R;

/**
 * Binds five containers under a root LinearLayout.
 */
public class HomeContainersBinding extends FrameContainerBinding2 {

    private static final ViewDataBinding.i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five container ids take slots 1 to 5 with the root at 0, hence 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.IdResources.recommendation_container, 1);
        sViewsWithIds.put(R.IdResources.main_info_container, 2);
        sViewsWithIds.put(R.IdResources.agro_plan_container, 3);
        sViewsWithIds.put(R.IdResources.applications_container, 4);
        sViewsWithIds.put(R.IdResources.machine_tasks_container, 5);
    }

    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    public HomeContainersBinding(l1.d_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HomeContainersBinding(l1.d_2 bindingComponent, View root, Object[] bindings) {
        // Order here is slots 3, 4, 5, 2, 1. Slot 5 is the only FragmentContainerView; each cast
        // must match the layout's view type or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[4]
            , (FragmentContainerView) bindings[5]
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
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
