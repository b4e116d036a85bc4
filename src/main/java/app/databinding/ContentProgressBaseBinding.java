/*
 * Holds the content ConstraintLayout of a layout that also has an empty-text view and a progress
 * bar; of the three views passed in, only content is kept.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContentProgressBaseBinding extends ViewDataBinding {
  public final ConstraintLayout content;

  protected ContentProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyText, ConstraintLayout content, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }
}
