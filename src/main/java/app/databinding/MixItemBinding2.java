package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

/**
 * Base for the mix item row. The guideline is a constructor parameter but is not exposed.
 */
public abstract class MixItemBinding2 extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView arrow;
  @NonNull
  public final android.widget.TextView bottomStartLabel;
  @NonNull
  public final android.widget.TextView bottomStartValue;
  @NonNull
  public final android.widget.TextView rightValue;
  @NonNull
  public final android.widget.ImageView separator;
  @NonNull
  public final android.widget.TextView unitBlock;
  protected MixItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView bottomStartLabel, android.widget.TextView bottomStartValue, android.widget.ImageView arrow, android.widget.ImageView separator, androidx.constraintlayout.widget.Guideline guideline, android.widget.TextView rightValue, android.widget.TextView unitBlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.bottomStartLabel = bottomStartLabel;
    this.bottomStartValue = bottomStartValue;
    this.rightValue = rightValue;
    this.separator = separator;
    this.unitBlock = unitBlock;
  }
  @NonNull
  public static MixItemBinding2 bind(@NonNull android.view.View view) {
    // Uses the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @Nullable
  public static MixItemBinding2 bind(@NonNull android.view.View view,
                                       @Nullable Object component) {
    // The layout id picks which binding class is created; the cast holds only if that class
    // extends MixItemBinding2. A null result passes through the cast unchanged.
    return (MixItemBinding2) bind(component, view, R.layout.list_item_mtfmi_mix_item);
  }
}
