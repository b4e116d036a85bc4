package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a description text, its title and the threshold indicator (unit). All three are
 * TextViews, so subclasses must pass them in exactly this order.
 */
public abstract class TextTripleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView sectionDescriptionText;
  @NonNull
  public final android.widget.TextView sectionDescriptionTitle;
  @NonNull
  public final android.widget.TextView unit;
  protected TextTripleBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView sectionDescriptionText, android.widget.TextView sectionDescriptionTitle, android.widget.TextView unit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionDescriptionText = sectionDescriptionText;
    this.sectionDescriptionTitle = sectionDescriptionTitle;
    this.unit = unit;
  }
}
