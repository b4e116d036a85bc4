/*
 * Abstract binding for a ribbon layout that keeps only the show-more text as a field; the
 * ribbon-bottom image passed to the constructor is not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RibbonBinding extends ViewDataBinding {

    public final TextView showMore;

    protected RibbonBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView ribbonBottom, TextView showMore) {
        super(bindingComponent, root, localFieldCount);
        this.showMore = showMore;
    }

  /**
   * The showMore view under the name button, which some screens use.
   */
  public TextView getButton() {
    return showMore;
  }
}
