package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

/**
 * Three slots: 0 root, 1 title, 2 description. There are no includes.
 */
public class TitleDescriptionBinding extends ReportSingleEditBinding {
    private static final ViewDataBinding.i_2 includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        (viewsWithIds = new SparseIntArray()).put(R.IdResources.title, 1);
        TitleDescriptionBinding.viewsWithIds.put(R.IdResources.description, 2);
    }

    private long dirtyFlags;
    private final LinearLayout rootLayout;

    public TitleDescriptionBinding(final l1.d_2 bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.u(bindingComponent, view, 3, TitleDescriptionBinding.includes, TitleDescriptionBinding.viewsWithIds));
    }

    private TitleDescriptionBinding(final l1.d_2 dataBindingComponent, final View view, final Object[] array) {
        // The superclass takes the description (slot 2) before the title (slot 1). Order is
        // positional, so keep this pairing.
        super(dataBindingComponent, view, 0, (EditText)array[2], (TextView)array[1]);
        // Every bit is set here, and r() below narrows it to 1 before construction ends.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout)array[0];
        this.rootLayout.setTag(null);
        this.z(view);
        this.r();
    }

    // Clears the dirty flags; there is nothing else to bind.
    @Override
    protected void i() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    // Reports whether bindings are pending.
    @Override
    public boolean q() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public void r() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.x();
    }
}
