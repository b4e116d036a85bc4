/*
 * Base binding for a layout of frame containers and a fragment container view. It declares no view
 * fields and passes the component, root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding2 extends ViewDataBinding {

	protected FrameContainerBinding2(Object bindingComponent, View root, int localFieldCount
		, FrameLayout sortFilter
		, FrameLayout drawerLeft
		, androidx.fragment.app.FragmentContainerView views
		, FrameLayout drawerTop
		, FrameLayout drawerBottom
		) {
		super(bindingComponent, root, localFieldCount);
	}
}
