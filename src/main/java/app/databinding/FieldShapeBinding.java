/*
 * Binds a row showing a field shape icon, its time period and three area values, with no
 * variables. mapBindings fills six slots: the root LinearLayout in slot 0, found by its tag, and
 * the five listed ids in slots 1 to 5. The private constructor passes slots 1 to 5 to
 * ImageTextRowBaseBinding in the order that base expects. dirtyFlags starts with every bit set,
 * invalidateAll sets it to 1 and requests a rebind, and executeBindings only resets it.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class FieldShapeBinding extends ImageTextRowBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    viewIds.put(R.id.field_shape_icon, 1);
    viewIds.put(R.id.field_shape_time_period, 2);
    viewIds.put(R.id.tillable_area, 3);
    viewIds.put(R.id.legal_area, 4);
    viewIds.put(R.id.mappable_area, 5);
  }

  // views
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public FieldShapeBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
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

  private FieldShapeBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // Arguments follow the base constructor's order, not slot order. For example, the third
    // argument is slot 4, legal_area, and the fifth is slot 3, tillable_area.
    super(_bindingComponent, _root, 0
        , (ImageView) _bindings[1]
        , (TextView) _bindings[2]
        , (TextView) _bindings[4]
        , (TextView) _bindings[5]
        , (TextView) _bindings[3]
        );
    this.rootLayout = (LinearLayout) _bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(_root);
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
