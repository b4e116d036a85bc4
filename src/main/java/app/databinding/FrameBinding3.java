/*
 * Exposes one FrameLayout as the field getRoot; that field is separate from the inherited
 * getRoot() method, so binding.getRoot and binding.getRoot() are read independently.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding3 extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout getRoot;
  protected FrameBinding3(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout getRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.getRoot = getRoot;
  }
}
