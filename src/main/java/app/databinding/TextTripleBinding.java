package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a title, value and unit row. All three are TextViews, so subclasses must pass them in
 * exactly this order.
 */
public abstract class TextTripleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView sectionDescriptionText;
  @NonNull
  public final android.widget.TextView bacValue;
  @NonNull
  public final android.widget.TextView bacValueUnit;
  protected TextTripleBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView sectionDescriptionText, android.widget.TextView bacValue, android.widget.TextView bacValueUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionDescriptionText = sectionDescriptionText;
    this.bacValue = bacValue;
    this.bacValueUnit = bacValueUnit;
  }
}
