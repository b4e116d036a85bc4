package app.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract Binding Class
 **/
public abstract class ListBaseBinding extends ViewDataBinding {
    /**
     * listLayout is a plain View, so any view class in the layout can fill that slot.
     */
    public final View listLayout;
    public final NestedScrollView listScroll;
    public final View progress;

    protected ListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              View listLayout, NestedScrollView listScroll, View progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listLayout = listLayout;
        this.listScroll = listScroll;
        this.progress = progress;
    }

}
