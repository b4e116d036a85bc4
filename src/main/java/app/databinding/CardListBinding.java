/*
 * Holds public final references to views of a card list layout, for subclasses to supply. The
 * constructor first passes the binding component, root and local field count to ViewDataBinding.
 * It then keeps six of the passed views as fields, matched by argument position as its own comment
 * describes.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardListBinding extends ViewDataBinding {
  public final CardView cardCustomFields;

  public final CardView cardPhotosCompat;

  public final LinearLayout content;

  public final FrameLayout fragmentAttachmentsInfo;

  public final FrameLayout fragmentFieldInfoSecondary;

  public final ProgressBar progress;

  /**
   * Parameters are stored by position, not by name. For example, dot becomes cardPhotosCompat and
   * leftContainer becomes fragmentAttachmentsInfo.
   */
  protected CardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, CardView dot, CardView left, LinearLayout list, FrameLayout leftContainer,
      FrameLayout tintFrame, FrameLayout rightContainer, CardView right, ProgressBar progress,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardCustomFields = card;
    this.cardPhotosCompat = dot;
    this.content = list;
    this.fragmentAttachmentsInfo = leftContainer;
    this.fragmentFieldInfoSecondary = rightContainer;
    // The parameter has the same name as the field, so the this qualifier is what makes this line
    // store the ProgressBar.
    this.progress = progress;
  }
}
