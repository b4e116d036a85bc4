package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class DatePickerBinding extends NumberPickerBinding {

	private static final i_2 includes = null;
	/**
	 * The switch is in slot 1 and the day, month and year pickers in slots 2 to 4. The root
	 * ScrollView takes slot 0, hence the count of 5.
	 */
	private static final SparseIntArray viewsWithIds;
	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.IdResources.current_date_switch, 1);
		viewsWithIds.put(R.IdResources.day_picker, 2);
		viewsWithIds.put(R.IdResources.month_picker, 3);
		viewsWithIds.put(R.IdResources.year_picker, 4);
	}
	// views
	private final ScrollView rootScroll;

	private long dirtyFlags = -1;

	public DatePickerBinding(l1.d_2 bindingComponent, View diff_target_override) {
		this(bindingComponent, diff_target_override, ViewDataBinding.u(bindingComponent,
				diff_target_override, 5, includes, viewsWithIds));
	}
	private DatePickerBinding(l1.d_2 bindingComponent, View diff_target_override, Object[] bindings) {
		// Slots are passed in numeric order. The three NumberPicker arguments share a type, so
		// reordering them compiles but swaps day, month and year.
		super(bindingComponent, diff_target_override, 0
				, (SwitchCompat) bindings[1]
				, (NumberPicker) bindings[2]
				, (NumberPicker) bindings[3]
				, (NumberPicker) bindings[4]
		);
		this.rootScroll = (ScrollView) bindings[0];
		this.rootScroll.setTag(null);
		this.z(diff_target_override);
		r();
	}

	@Override
	public boolean q() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	@Override
	public void r() {
		synchronized (this) {
			dirtyFlags = 0x1L;
		}
		x();
	}
	@Override
	protected void i() {
		synchronized (this) {
			dirtyFlags = 0;
		}
	}
}
