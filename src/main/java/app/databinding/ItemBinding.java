package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

/**
 * Keeps no root field of its own; the root ConstraintLayout from slot 0 goes to the base as its
 * first view.
 */
public class ItemBinding extends TitleSubtitleBinding {

    private static final ViewDataBinding.i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Icon, title and date take slots 1 to 3 after the root, so 4 slots are requested.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.IdResources.icon, 1);
        sViewsWithIds.put(R.IdResources.title, 2);
        sViewsWithIds.put(R.IdResources.date, 3);
    }

    private long dirtyFlags = -1;

    public ItemBinding(l1.d_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemBinding(l1.d_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
        );
        // this.root is the inherited field; the bare root on the next line is the constructor's
        // View parameter.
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
