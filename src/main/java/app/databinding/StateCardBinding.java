/*
 * Binds a state card item under a root FrameLayout. A clickable frame holds a background, a type
 * image, a photo, a state icon, a title, a subtitle, a status, a progress bar, a text guideline
 * and two lines. mapBindings fills thirteen slots: 0 for the root and 1 to 12 for the listed ids.
 * The private constructor passes slots 1 to 12 to ProgressItemBaseBinding by position. With no
 * variables, dirtyFlags alone marks pending work between invalidateAll and executeBindings.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class StateCardBinding extends ProgressItemBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    viewIds.put(R.id.clickable_frame, 1);
    viewIds.put(R.id.state_bg, 2);
    viewIds.put(R.id.type_image, 3);
    viewIds.put(R.id.photo, 4);
    viewIds.put(R.id.state_icon, 5);
    viewIds.put(R.id.title, 6);
    viewIds.put(R.id.subtitle, 7);
    viewIds.put(R.id.status, 8);
    viewIds.put(R.id.progress_bar, 9);
    viewIds.put(R.id.text_guideline, 10);
    viewIds.put(R.id.line_1, 11);
    viewIds.put(R.id.line_2, 12);
  }

  // views
  private final FrameLayout rootFrame;

  /**
   * The initial value of -1 has every bit set, so the binding counts as pending from construction,
   * even before invalidateAll runs.
   */
  private long dirtyFlags = -1L;

  public StateCardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIds));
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

  private StateCardBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // Slot order and argument order differ here. The lines at slots 11 and 12 are the second and
    // third arguments, and status, slot 8, is cast to ImageView.
    super(_bindingComponent, _root, 0
        , (ConstraintLayout) _bindings[1]
        , (View) _bindings[11]
        , (View) _bindings[12]
        , (ImageView) _bindings[4]
        , (ProgressBar) _bindings[9]
        , (ImageView) _bindings[2]
        , (ImageView) _bindings[5]
        , (ImageView) _bindings[8]
        , (TextView) _bindings[7]
        , (Guideline) _bindings[10]
        , (TextView) _bindings[6]
        , (ImageView) _bindings[3]
        );
    this.rootFrame = (FrameLayout) _bindings[0];
    this.rootFrame.setTag(null);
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
