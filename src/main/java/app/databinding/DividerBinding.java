/*
 * Base binding that exposes a layout's divider view and passes the binding component, root and
 * field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DividerBinding extends ViewDataBinding {

	@NonNull
	public final View divider;

	protected DividerBinding(Object bindingComponent, View root, int localFieldCount
		, View divider
		, TextView titleText
		) {
		super(bindingComponent, root, localFieldCount);
		this.divider = divider;
	}
}
