package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes six views of a card list. The remaining constructor arguments are not kept.
 */
public abstract class CardListBinding extends ViewDataBinding {
  public final CardView firstCard;

  public final CardView secondCard;

  public final LinearLayout listLayout;

  public final FrameLayout leftFrame;

  public final FrameLayout rightFrame;

  public final ProgressBar progressBar;

  /**
   * Parameters are stored by position, not by name. For example, dot becomes secondCard and
   * leftContainer becomes leftFrame.
   */
  protected CardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, CardView dot, CardView left, LinearLayout list, FrameLayout leftContainer,
      FrameLayout tintFrame, FrameLayout rightContainer, CardView right, ProgressBar progressBar,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstCard = card;
    this.secondCard = dot;
    this.listLayout = list;
    this.leftFrame = leftContainer;
    this.rightFrame = rightContainer;
    this.progressBar = progressBar;
  }
}
