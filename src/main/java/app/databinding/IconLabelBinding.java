package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base exposing one icon and one label. Subclasses pass the icon first, then the label.
 */
public abstract class IconLabelBinding extends ViewDataBinding {

    public final ImageView workTypeIcon;
    public final TextView workTypeName;

    protected IconLabelBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView workTypeIcon
            , TextView workTypeName) {
        super(bindingComponent, root, localFieldCount);
        this.workTypeIcon = workTypeIcon;
        this.workTypeName = workTypeName;
    }

  /**
   * The workTypeIcon view under the name icon, which some screens use.
   */
  public ImageView getIcon() {
    return workTypeIcon;
  }

  /**
   * The workTypeName view under the name label, which some screens use.
   */
  public TextView getLabel() {
    return workTypeName;
  }
}
