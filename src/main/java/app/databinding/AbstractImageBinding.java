/*
 * Abstract data-binding base pairing the binding of an included list item layout with a loading
 * image.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractImageBinding extends ViewDataBinding {

    public final ListItemBinding customView;
    public final ImageView loading;


    protected AbstractImageBinding(Object bindingComponent, View root, int localFieldCount
        , ListItemBinding customView
        , ImageView loading
        ) {
        super(bindingComponent, root, localFieldCount);
        this.customView = customView;
        this.loading = loading;
    }

  /**
   * The customView view under the name content, which some screens use.
   */
  public ListItemBinding getContent() {
    // Returns the object held in customView, so both names reach one binding.
    return customView;
  }
}
