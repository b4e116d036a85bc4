package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds a title, an image and a subtitle as public final fields; the constructor takes the title
 * first and the image second.
 */
public abstract class TitleImageBaseBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final TextView subtitleView;

  public final TextView titleView;

  protected TitleImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ImageView imageView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
  }
}
