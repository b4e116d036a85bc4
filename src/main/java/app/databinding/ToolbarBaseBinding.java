/*
 * Base type for a toolbar above a fragment container; it keeps neither view as a field, so
 * subclasses must hold any view they need.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ToolbarBaseBinding extends ViewDataBinding {
  protected ToolbarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView content_container, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
