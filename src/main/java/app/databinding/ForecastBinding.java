/*
 * Binds a forecast panel whose views, including a today card, an hourly list and daily items, are
 * held by RecyclerPanelBaseBinding. mapBindings fills eleven slots from the root. The private
 * constructor passes slots 1 to 10 to the base class by position and keeps slot 0 as the root
 * frame. With no variables or observed fields, dirtyFlags only records whether executeBindings has
 * run since the last invalidateAll.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cropio.R;

public class ForecastBinding extends RecyclerPanelBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    // Ids start at slot 2. Slots 0 and 1 have no entry here, so mapBindings can only fill them
    // from their binding tags.
    viewIds.put(R.id.main_frame, 2);
    viewIds.put(R.id.today_forecast_card, 3);
    viewIds.put(R.id.hourly_forecast_list, 4);
    viewIds.put(R.id.day_title, 5);
    viewIds.put(R.id.precip_title, 6);
    viewIds.put(R.id.temp_title, 7);
    viewIds.put(R.id.separator, 8);
    viewIds.put(R.id.dailyItems, 9);
    viewIds.put(R.id.progress, 10);
  }

  // views
  private final FrameLayout rootFrame;

  private long dirtyFlags = -1L;

  public ForecastBinding(DataBindingComponent bindingComponent, View root) {
    // Eleven slots: 0 is the root frame, 1 is a scroll view, and 2 to 10 are the ids above. The
    // count must stay 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIds));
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

  private ForecastBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // Both slot 2, main_frame, and slot 1 are cast to NestedScrollView, while slot 8, separator,
    // is cast only to a plain View.
    super(_bindingComponent, _root, 0
        , (LinearLayout) _bindings[9]
        , (TextView) _bindings[5]
        , (RecyclerView) _bindings[4]
        , (NestedScrollView) _bindings[2]
        , (TextView) _bindings[6]
        , (NestedScrollView) _bindings[1]
        , (View) _bindings[8]
        , (TextView) _bindings[7]
        , (CardView) _bindings[3]
        , (android.widget.ProgressBar) _bindings[10]
        );
    this.rootFrame = (FrameLayout) _bindings[0];
    this.rootFrame.setTag(null);
    // Views that were found by tag have that tag cleared once mapped, so secondScrollView is
    // cleared along with the root frame.
    this.secondScrollView.setTag(null);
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
