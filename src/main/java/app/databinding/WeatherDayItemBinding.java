/*
 * Binds a daily weather row in a constraint layout with day, precipitation, high and low
 * temperature texts and a condition icon, and passes them to ItemDetailBinding by slot. The
 * constructor maps six slots, clears the root tag, tags the root with this binding and queues a
 * rebind. The layout has no variables, so the values are not set here and a rebind only clears the
 * dirty flag.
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

public class WeatherDayItemBinding extends ItemDetailBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds;
	static {
		// Slots 1 to 5 are day, precip, temp_high, temp_low and condition_icon; slot 0 is the
		// root, for six in all.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.day, 1);
		viewsWithIds.put(R.id.precip, 2);
		viewsWithIds.put(R.id.temp_high, 3);
		viewsWithIds.put(R.id.temp_low, 4);
		viewsWithIds.put(R.id.condition_icon, 5);
	}
	// views
	private final ConstraintLayout rootLayout;

	private long dirtyFlags = -1;

	public WeatherDayItemBinding(DataBindingComponent bindingComponent, View diff_target_override) {
		this(bindingComponent, diff_target_override, ViewDataBinding.mapBindings(bindingComponent,
				diff_target_override, 6, includes, viewsWithIds));
	}
	private WeatherDayItemBinding(DataBindingComponent bindingComponent, View diff_target_override, Object[] bindings) {
		// The icon (slot 5) is passed first, then the four TextViews in slot order 1 to 4. Since
		// all four share a type, their position alone decides which superclass field each fills.
		super(bindingComponent, diff_target_override, 0
				, (ImageView) bindings[5]
				, (TextView) bindings[1]
				, (TextView) bindings[2]
				, (TextView) bindings[3]
				, (TextView) bindings[4]
		);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.setRootTag(diff_target_override);
		invalidateAll();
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
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}
	@Override
	protected void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0;
		}
	}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any id is refused, since no variable is bound in this layout.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
