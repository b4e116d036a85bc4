/*
 * Binds a chart card layout that has no variables and no observed fields. The public constructor
 * maps thirteen slots from the root: slot 0 is the CardView and slots 1 to 12 are the ids listed
 * below. The private constructor passes these to ChartCardBaseBinding by position. dirtyFlags
 * alone tracks pending work: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it without setting any view values.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.field.card.base.view.MPLineChart;
import com.cynorix.cropio.R;

public class ChartCardBinding3 extends ChartCardBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    // The number given to each id is its slot in the array that mapBindings returns. The private
    // constructor reads the same slots, so the two must change together. For example, R.id.chart
    // is put at 2, and slot 2 is cast to MPLineChart.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.content, 1);
    viewIds.put(R.id.chart, 2);
    viewIds.put(R.id.title, 3);
    viewIds.put(R.id.first_value, 4);
    viewIds.put(R.id.second_value, 5);
    viewIds.put(R.id.third_value, 6);
    viewIds.put(R.id.first_label, 7);
    viewIds.put(R.id.second_label, 8);
    viewIds.put(R.id.third_label, 9);
    viewIds.put(R.id.bottom_guideline, 10);
    viewIds.put(R.id.progress, 11);
    viewIds.put(R.id.progress_bar, 12);
  }

  private long dirtyFlags = -1L;

  public ChartCardBinding3(DataBindingComponent bindingComponent, View root) {
    // The count 13 must be the highest slot, 12, plus one.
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

  private ChartCardBinding3(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    super(_bindingComponent, _root, 0
        , (Guideline) _bindings[10]
        , (CardView) _bindings[0]
        , (MPLineChart) _bindings[2]
        , (FrameLayout) _bindings[1]
        , (TextView) _bindings[7]
        , (TextView) _bindings[4]
        , (FrameLayout) _bindings[11]
        , (ProgressBar) _bindings[12]
        , (TextView) _bindings[8]
        , (TextView) _bindings[5]
        , (TextView) _bindings[9]
        , (TextView) _bindings[6]
        , (TextView) _bindings[3]
        );
    this.cardView.setTag(null);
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
