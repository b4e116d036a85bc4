/*
 * Holds typed references to the views of a card row: the CardView, its content column, a top
 * separator, an icon, a ConstraintLayout row, a label TextView and a subLabel view. A subclass
 * builds it by passing the views it found, and since every field is final, each reference is fixed
 * from construction on.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView card;
  @NonNull
  public final android.widget.LinearLayout cardContent;
  @NonNull
  public final android.view.View cardTopSeparator;
  @NonNull
  public final android.widget.ImageView icon;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout iconCardRow;
  @NonNull
  public final android.widget.TextView label;
  @NonNull
  public final android.view.View subLabel;
  /**
   * Every view argument is matched by position only, and several share a type, so a subclass that
   * swaps two TextViews, two ImageViews or two plain views still compiles but binds the wrong
   * views.
   */
  protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.cardview.widget.CardView card, android.widget.LinearLayout cardContent, android.widget.ImageView cardImage, android.widget.TextView cardText, androidx.constraintlayout.widget.Guideline cardTextEnd, androidx.constraintlayout.widget.Guideline cardTextStart, android.view.View cardTopSeparator, android.widget.ImageView icon, androidx.constraintlayout.widget.ConstraintLayout iconCardRow, android.widget.TextView label, android.view.View subLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.cardContent = cardContent;
    this.cardTopSeparator = cardTopSeparator;
    this.icon = icon;
    this.iconCardRow = iconCardRow;
    this.label = label;
    this.subLabel = subLabel;
  }
}
