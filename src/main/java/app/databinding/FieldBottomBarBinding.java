/*
 * Exposes the one FrameLayout of the field bottom bar layout as container; a subclass resolves it,
 * and this class stores it with the base binding state.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_field_bottom_bar: the frame that holds the bottom bar.
 */
public abstract class FieldBottomBarBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  protected FieldBottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
