/*
 * Exposes the toolbar view and content frame of a toolbar include layout as final fields, set once
 * by the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarIncludeBaseBinding extends ViewDataBinding {

    public final View toolbar;
    public final FrameLayout contentFrame;

    /**
     * The toolbar is typed as a plain View, so callers must cast it to use toolbar methods.
     */
    protected ToolbarIncludeBaseBinding(Object bindingComponent, View root, int localFieldCount
            , View toolbar
            , TextView headerText
            , FrameLayout contentFrame) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.contentFrame = contentFrame;
    }
}
