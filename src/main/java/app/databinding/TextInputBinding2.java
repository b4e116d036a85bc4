/*
 * Base binding for a text input row that exposes its divider view; subclasses pass the divider,
 * the TextInputEditText and the TextInputLayout, in that order.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextInputBinding2 extends ViewDataBinding {
  @NonNull
  public final android.view.View dividerView;
  protected TextInputBinding2(Object _bindingComponent, View _root, int _localFieldCount, android.view.View dividerView, com.google.android.material.textfield.TextInputEditText inputEdit, com.google.android.material.textfield.TextInputLayout inputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
  }
}
