/*
 * Concrete binding for the weather header, with a CoordinatorLayout root and no variables or
 * expressions. mapBindings walks the inflated tree once and fills eight slots: the root at 0 and
 * the seven ids of sViewsWithIds at 1 to 7. The private constructor passes slots 1 to 7 in the
 * superclass's order, keeps the root and schedules the first rebind. mDirtyFlags only records
 * whether a rebind is pending.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cynorix.cropio.R;

public class WeatherHeaderBindingImpl extends WeatherHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starting at -1 keeps the binding dirty until its first execution.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.collapsing_container, 2);
        sViewsWithIds.put(R.id.condition_icon, 3);
        sViewsWithIds.put(R.id.wind_direction, 4);
        sViewsWithIds.put(R.id.wind_speed, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.frame, 7);
    }

    private final CoordinatorLayout rootLayout;

    public WeatherHeaderBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The 8 is seven mapped ids plus the root slot.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private WeatherHeaderBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The superclass order differs from slot order. The frame at slot 7 is the fourth argument
        // and the toolbar at slot 6 the fifth, while the condition and wind direction icons come
        // from slots 3 and 4.
        super(bindingComponent, view, 0
                , (AppBarLayout) bindings[1]
                , (CollapsingToolbarLayout) bindings[2]
                , (ImageView) bindings[3]
                , (FrameLayout) bindings[7]
                , (Toolbar) bindings[6]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
        );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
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
