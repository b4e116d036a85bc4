/*
 * Gives the forecast layout a binding with no variables or expressions, so its only work is
 * locating views. The public constructor has mapBindings walk the inflated tree once and store
 * each view whose id is in sViewsWithIds at its mapped slot, with the root at slot 0. The private
 * constructor then casts those slots into the superclass fields. mDirtyFlags only records whether
 * a rebind is pending: invalidateAll sets it, executeBindings clears it, and hasPendingBindings
 * reads it, each under the instance lock.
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quavilio.operations.ui.view.field.InterceptTouchCardView;
import com.cynorix.cropio.R;

public class ForecastBindingImpl extends ForecastBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is reserved for the root, so ids
     * use slots 1 to 8.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_weather_holder, 1);
        sViewsWithIds.put(R.id.weather_condition_icon, 2);
        sViewsWithIds.put(R.id.temperature_date, 3);
        sViewsWithIds.put(R.id.wind_direction, 4);
        sViewsWithIds.put(R.id.wind_speed, 5);
        sViewsWithIds.put(R.id.forecast_list, 6);
        sViewsWithIds.put(R.id.weather_load_holder, 7);
        sViewsWithIds.put(R.id.load_progress_bar, 8);
    }


    public ForecastBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The 9 is the array length: eight mapped ids plus the root, so adding an id to
        // sViewsWithIds means raising it.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private ForecastBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (RecyclerView) bindings[6]
                , (ProgressBar) bindings[8]
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[3]
                , (InterceptTouchCardView) bindings[0]
                , (ImageView) bindings[2]
                , (FrameLayout) bindings[7]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
        );
        // weatherCard (the root) is inherited and must be set by the superclass constructor before this line.
        this.weatherCard.setTag(null);
        // Registers this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(view);
        invalidateAll();
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so executing only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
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
