/*
 * Base binding exposing the AppCompatSpinner as spinner; the constructor takes the operations
 * content FrameLayout first and the spinner second, the order OperationsSpinnerBinding follows.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SpinnerBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatSpinner spinner;
  protected SpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout operationsContent, androidx.appcompat.widget.AppCompatSpinner spinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spinner = spinner;
  }
}
