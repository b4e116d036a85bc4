/*
 * Abstract binding for an operation list row. It holds an edit icon, an image, a nested
 * RecyclerView, title and subtitle texts, a status text, damaged and description sections, and
 * three value texts. The constructor gives the base class the component, root and field count,
 * then stores each view once in its final field. getPhotoIcon offers the edit view under a second
 * name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract Binding Class
 **/
public abstract class OperationListItemBinding extends ViewDataBinding {
    public final ImageView edit;
    public final ImageView image;
    /**
     * A RecyclerView inside the row; it still needs its own adapter and layout manager before it
     * shows items.
     */
    public final RecyclerView list;
    public final TextView titleText;
    public final LinearLayout detailsLayout;
    public final TextView subtitleText;
    public final TextView statusText;
    public final LinearLayout sectionDamaged;
    /**
     * The sections are layouts, so changing the visibility of one section also shows or hides all
     * of its children.
     */
    public final ConstraintLayout sectionDescription;
    public final TextView sectionDescriptionText;
    public final TextView value1;
    public final TextView value2;
    public final TextView value3;
    public final TextView title;

    protected OperationListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ImageView edit, ImageView image, RecyclerView list, TextView titleText,
                                       LinearLayout detailsLayout, TextView subtitleText, TextView statusText,
                                       LinearLayout sectionDamaged, ConstraintLayout sectionDescription, TextView sectionDescriptionText,
                                       TextView label2, TextView value1, TextView value2, TextView value3,
                                       TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edit = edit;
        this.image = image;
        this.list = list;
        this.titleText = titleText;
        this.detailsLayout = detailsLayout;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.sectionDamaged = sectionDamaged;
        this.sectionDescription = sectionDescription;
        this.sectionDescriptionText = sectionDescriptionText;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.title = title;
    }

  /**
   * The edit view under the name photoIcon, which some screens use.
   */
  public ImageView getPhotoIcon() {
    // Both names return the same view, so a change made through either one is seen through the
    // other.
    return edit;
  }
}
