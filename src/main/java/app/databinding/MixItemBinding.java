/*
 * Binds a mix item row under a root ConstraintLayout: an icon, a type label, and rate and amount
 * values with their titles. mapBindings fills seven slots: the root in 0 and the listed ids in 1
 * to 6. The private constructor passes slots 1 to 6 to TextRowBaseBinding by position, then keeps
 * the root. With no variables or observed fields, dirtyFlags is the only state; invalidateAll sets
 * it and executeBindings clears it.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class MixItemBinding extends TextRowBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    viewIds.put(R.id.mix_item_icon, 1);
    viewIds.put(R.id.mix_item_type, 2);
    viewIds.put(R.id.rate_title, 3);
    viewIds.put(R.id.rate, 4);
    viewIds.put(R.id.amount_title, 5);
    viewIds.put(R.id.amount, 6);
  }

  // views
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public MixItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  private MixItemBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // Arguments mostly run from the highest slot down. amount, slot 6, comes first, then
    // amount_title, slot 5, and the icon from slot 1 comes third.
    super(_bindingComponent, _root, 0
        , (TextView) _bindings[6]
        , (TextView) _bindings[5]
        , (ImageView) _bindings[1]
        , (TextView) _bindings[2]
        , (TextView) _bindings[4]
        , (TextView) _bindings[3]
        );
    this.rootLayout = (ConstraintLayout) _bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(_root);
    // Marking the binding dirty as the last step means the first rebind is requested only after
    // every field has been assigned.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
