/*
 * Holds the Toolbar of a layout whose other view, a FrameLayout passed first, is not kept.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractToolbarBinding extends ViewDataBinding {
    public final Toolbar toolbar;

    protected AbstractToolbarBinding(final Object o, final View view, final int n, final FrameLayout frameLayout, final Toolbar toolbar) {
        super(o, view, n);
        this.toolbar = toolbar;
    }
}
