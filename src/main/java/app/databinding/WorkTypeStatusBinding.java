package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.agro.operation.WorkTypeGroupCardView;
import com.cynorix.cropio.R;

/**
 * Binds the four status cards and passes 0 local fields to the base, so the dirty flags only track
 * a pending first pass.
 */
public class WorkTypeStatusBinding extends WorkTypeGroupBaseBinding {

    private static final ViewDataBinding.i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root scroll view and the card ids take slots 1 to 4, which is why 5 slots
        // are requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.IdResources.status_planned_card, 1);
        sViewsWithIds.put(R.IdResources.status_in_progress_card, 2);
        sViewsWithIds.put(R.IdResources.status_completed_card, 3);
        sViewsWithIds.put(R.IdResources.status_canceled_card, 4);
    }

    /**
     * Starts at -1, which is nonzero, so q() reports pending work until i() first clears it.
     */
    private long dirtyFlags = -1;
    private final NestedScrollView scrollRoot;

    public WorkTypeStatusBinding(l1.d_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WorkTypeStatusBinding(l1.d_2 bindingComponent, View root, Object[] bindings) {
        // Cards reach the base in reverse slot order, 4 down to 1, to match its parameter order.
        super(bindingComponent, root, 0
            , (WorkTypeGroupCardView) bindings[4]
            , (WorkTypeGroupCardView) bindings[3]
            , (WorkTypeGroupCardView) bindings[2]
            , (WorkTypeGroupCardView) bindings[1]
        );
        this.scrollRoot = (NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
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
