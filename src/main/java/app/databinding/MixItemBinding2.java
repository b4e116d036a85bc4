/*
 * Holds the views of a list item with a title, subtitle, icon, amount with its title and an edit
 * icon, and offers static bind methods that attach the binding to an already inflated view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public abstract class MixItemBinding2 extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView edit;
  @NonNull
  public final android.widget.TextView amount;
  @NonNull
  public final android.widget.TextView amountTitle;
  @NonNull
  public final android.widget.TextView subtitle;
  @NonNull
  public final android.widget.ImageView icon;
  @NonNull
  public final android.widget.TextView title;
  protected MixItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView amount, android.widget.TextView amountTitle, android.widget.ImageView edit, android.widget.ImageView icon, androidx.constraintlayout.widget.Guideline guideline, android.widget.TextView subtitle, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edit = edit;
    this.amount = amount;
    this.amountTitle = amountTitle;
    this.subtitle = subtitle;
    this.icon = icon;
    this.title = title;
  }
  @NonNull
  public static MixItemBinding2 bind(@NonNull android.view.View view) {
    // Uses the default binding component held by DataBindingUtil, which is null unless one was set
    // there.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @Nullable
  public static MixItemBinding2 bind(@NonNull android.view.View view,
                                       @Nullable Object component) {
    // Delegates to the library bind for layout list_item_mtfmi_mix_item and casts the result, so
    // the view must come from that layout.
    return (MixItemBinding2) bind(component, view, R.layout.list_item_mtfmi_mix_item);
  }
}
