package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class RibbonCardBinding extends ListItemBinding {

    private static final ViewDataBinding.i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven ids fill slots 1 to 7 after the root frame at slot 0, so 8 slots are requested.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.IdResources.image, 1);
        sViewsWithIds.put(R.IdResources.ribbon, 2);
        sViewsWithIds.put(R.IdResources.title1, 3);
        sViewsWithIds.put(R.IdResources.title2, 4);
        sViewsWithIds.put(R.IdResources.title3, 5);
        sViewsWithIds.put(R.IdResources.left_guideline, 6);
        sViewsWithIds.put(R.IdResources.more_button, 7);
    }

    /**
     * Nonzero start keeps q() true until i() first clears the flags.
     */
    private long dirtyFlags = -1;
    private final FrameLayout rootFrame;

    public RibbonCardBinding(l1.d_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RibbonCardBinding(l1.d_2 bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: image 1, guideline 6, more button 7, ribbon 2,
        // then titles 3 to 5. Moving an id to another slot means changing its index here too.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (Guideline) bindings[6]
            , (ImageView) bindings[7]
            , (View) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
        );
        // The root frame is read after super returns because the field belongs to this class only.
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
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
