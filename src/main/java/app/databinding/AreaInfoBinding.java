package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class AreaInfoBinding extends RalsarixInfoPanelBinding {

    private static final ViewDataBinding.i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four ids take slots 1 to 4 after the root at slot 0, hence 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.IdResources.hint, 1);
        sViewsWithIds.put(R.IdResources.info_group, 2);
        sViewsWithIds.put(R.IdResources.distance, 3);
        sViewsWithIds.put(R.IdResources.area, 4);
    }

    private long dirtyFlags = -1;

    public AreaInfoBinding(l1.d_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AreaInfoBinding(l1.d_2 bindingComponent, View root, Object[] bindings) {
        // The root FrameLayout from slot 0 is passed last, after area, distance, hint and the info
        // group.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[2]
            , (FrameLayout) bindings[0]
        );
        // this.root is the inherited field; z receives the constructor parameter that shares its
        // name.
        this.root.setTag(null);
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
