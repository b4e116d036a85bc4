package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class AbstractFabBinding extends ViewDataBinding {
    public final FloatingActionButton addButton;
    public final RelativeLayout leftLayout;
    public final RelativeLayout rightLayout;
    public final FloatingActionButton viewAllButton;
    public final View overlayView;

    /**
     * Of three FloatingActionButton arguments, the first is addButton and the third is
     * viewAllButton, while the middle one is not stored. The left and right layouts share a type,
     * so order alone decides which is which.
     */
    protected AbstractFabBinding(final Object o, final View view, final int n, final View overlayView, final FloatingActionButton addButton, final FloatingActionButton floatingActionButton, final FloatingActionButton viewAllButton, final RelativeLayout leftLayout, final RelativeLayout rightLayout) {
        super(o, view, n);
        this.overlayView = overlayView;
        this.addButton = addButton;
        this.viewAllButton = viewAllButton;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }
}
