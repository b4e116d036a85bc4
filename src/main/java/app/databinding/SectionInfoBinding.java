/*
 * Binds a section info layout under a root ConstraintLayout: an image, a title, a list, and
 * description, stage and scale texts. mapBindings fills nine slots: the root in 0 and the eight
 * listed ids in 1 to 8. The private constructor passes slots 1 to 8 to PointItemBinding by
 * position. There are no variables or observed fields; invalidateAll sets dirtyFlags to 1 and
 * requests a rebind, executeBindings clears it, and hasPendingBindings tests it.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cropio.R;

public class SectionInfoBinding extends PointItemBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    // Each value is the slot the constructor reads later. Adding an id here also means raising the
    // count of 9 passed to mapBindings and reading the new slot in the private constructor.
    viewIds.put(R.id.image, 1);
    viewIds.put(R.id.title, 2);
    viewIds.put(R.id.list, 3);
    viewIds.put(R.id.section_description_title, 4);
    viewIds.put(R.id.section_description_text, 5);
    viewIds.put(R.id.section_stage_title, 6);
    viewIds.put(R.id.section_stage_text, 7);
    viewIds.put(R.id.section_scale_text, 8);
  }

  // views
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public SectionInfoBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIds));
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

  private SectionInfoBinding(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    // For example, section_description_text at slot 5 is the third argument, and title at slot 2
    // is the last.
    super(_bindingComponent, _root, 0
        , (ImageView) _bindings[1]
        , (RecyclerView) _bindings[3]
        , (TextView) _bindings[5]
        , (TextView) _bindings[4]
        , (TextView) _bindings[8]
        , (TextView) _bindings[7]
        , (TextView) _bindings[6]
        , (TextView) _bindings[2]
        );
    this.rootLayout = (ConstraintLayout) _bindings[0];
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
