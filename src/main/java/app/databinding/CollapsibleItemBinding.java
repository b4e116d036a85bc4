/*
 * Abstract data-binding base for a collapsible row that keeps its collapse indicator, divider,
 * image and title views in public final fields set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CollapsibleItemBinding extends ViewDataBinding {
    public final ImageView collapsedIndicator;

    public final View divider;

    public final ImageView image;

    public final TextView title;

    /**
     * The two ImageView arguments, collapsedIndicator and image, share a type, so swapped
     * arguments still compile; keep this order.
     */
    protected CollapsibleItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView collapsedIndicator, View divider, ImageView image, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.collapsedIndicator = collapsedIndicator;

        this.divider = divider;

        this.image = image;

        this.title = title;

    }
}
