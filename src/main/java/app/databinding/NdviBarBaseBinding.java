package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.map.ContrastNdviBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Exposes the contrast bar and four edge buttons.
 */
public abstract class NdviBarBaseBinding extends ViewDataBinding {

    @NonNull
    public final ContrastNdviBar ndviBar;

    @NonNull
    public final FloatingActionButton fabTop;

    @NonNull
    public final FloatingActionButton fabBottom;

    @NonNull
    public final FloatingActionButton fabLeft;

    @NonNull
    public final FloatingActionButton fabRight;

    /**
     * fabCenter and rootLayout are accepted but not stored. Five buttons share one type, so
     * swapped arguments compile silently and bind the wrong button.
     */
    protected NdviBarBaseBinding(Object bindingComponent, View root, int localFieldCount
                                                     , ContrastNdviBar ndviBar
                                                     , FloatingActionButton fabTop
                                                     , FloatingActionButton fabCenter
                                                     , FloatingActionButton fabBottom
                                                     , FloatingActionButton fabLeft
                                                     , FloatingActionButton fabRight
                                                     , RelativeLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ndviBar = ndviBar;
        this.fabTop = fabTop;
        this.fabBottom = fabBottom;
        this.fabLeft = fabLeft;
        this.fabRight = fabRight;
    }
}
