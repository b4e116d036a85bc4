/*
 * Binds a marker list item inside a root CardView, with no variables. It holds a shape image, a
 * point marker, a title, two subtitles and two indicator images. mapBindings fills eight slots:
 * the card in slot 0 and the seven listed ids in 1 to 7. The private constructor hands slots 1 to
 * 7 to IconRowBaseBinding by position. invalidateAll sets dirtyFlags to 1 and requests a rebind,
 * executeBindings clears it without setting view values, and hasPendingBindings reports whether it
 * is nonzero.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class MarkerItemBinding extends IconRowBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    viewIds.put(R.id.shape_image, 1);
    viewIds.put(R.id.point_marker, 2);
    viewIds.put(R.id.title, 3);
    viewIds.put(R.id.subtitle_1, 4);
    viewIds.put(R.id.subtitle_2, 5);
    viewIds.put(R.id.task_indicator, 6);
    viewIds.put(R.id.threshold_indicator, 7);
  }

  // views
  private final CardView rootCard;

  private long dirtyFlags = -1L;

  public MarkerItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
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

  private MarkerItemBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // The base constructor's order differs from slot order. For example, point_marker at slot 2 is
    // the first argument, and title at slot 3 is the last.
    super(_bindingComponent, _root, 0
        , (ImageView) _bindings[2]
        , (ImageView) _bindings[1]
        , (TextView) _bindings[4]
        , (TextView) _bindings[5]
        , (ImageView) _bindings[6]
        , (ImageView) _bindings[7]
        , (TextView) _bindings[3]
        );
    this.rootCard = (CardView) _bindings[0];
    this.rootCard.setTag(null);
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
