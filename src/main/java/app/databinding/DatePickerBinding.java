/*
 * Binds a scroll view holding a switch and three number pickers with day, month and year ids, and
 * passes them to NumberPickerBinding by slot. Construction maps the views, clears the root tag,
 * tags the root with this binding and queues a first rebind. The layout has no variables or
 * observed fields, so a rebind only clears the dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class DatePickerBinding extends NumberPickerBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds;
	static {
		// Ids fill slots 1 to 4, with slot 0 the scroll view root, which is why mapBindings is
		// given five slots. For example, month_picker lands in slot 3 and is passed as the third
		// picker.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.current_date_switch, 1);
		viewsWithIds.put(R.id.day_picker, 2);
		viewsWithIds.put(R.id.month_picker, 3);
		viewsWithIds.put(R.id.year_picker, 4);
	}
	// views
	private final ScrollView rootScroll;

	private long dirtyFlags = -1;

	public DatePickerBinding(DataBindingComponent bindingComponent, View diff_target_override) {
		this(bindingComponent, diff_target_override, ViewDataBinding.mapBindings(bindingComponent,
				diff_target_override, 5, includes, viewsWithIds));
	}
	private DatePickerBinding(DataBindingComponent bindingComponent, View diff_target_override, Object[] bindings) {
		super(bindingComponent, diff_target_override, 0
				, (SwitchCompat) bindings[1]
				, (NumberPicker) bindings[2]
				, (NumberPicker) bindings[3]
				, (NumberPicker) bindings[4]
		);
		this.rootScroll = (ScrollView) bindings[0];
		this.rootScroll.setTag(null);
		// Tags the root view with this binding so the binding can later be found from its view.
		this.setRootTag(diff_target_override);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		// The lock keeps a set from invalidateAll and a reset from executeBindings from
		// interleaving when they run on different threads.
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
		// Schedules a pass that calls executeBindings instead of running it now.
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
    // Returns false for every id, so callers learn no variable was accepted.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
