/*
 * Base binding for a placeholder layout that exposes its title text and a frame. The frame field
 * holds the root2 argument, not the root given to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PlaceholderBinding extends ViewDataBinding {

	@NonNull
	public final TextView titleText;
	@NonNull
	public final FrameLayout frame;

	protected PlaceholderBinding(Object bindingComponent, View root, int localFieldCount
		, TextView headerText
		, TextView hintText
		, TextView titleText
		, LinearLayout progress
		, FrameLayout root2
		) {
		super(bindingComponent, root, localFieldCount);
		this.titleText = titleText;
		this.frame = root2;
	}
}
