/*
 * Base binding that exposes a StableViewPager from a pager layout with tabs. It passes the binding
 * component, root and field count on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.StableViewPager;
import com.google.android.material.tabs.TabLayout;

public abstract class ViewPagerBinding extends ViewDataBinding {

	@NonNull
	public final StableViewPager viewPager;

	protected ViewPagerBinding(Object bindingComponent, View root, int localFieldCount
		, StableViewPager viewPager
		, TabLayout tabs
		) {
		super(bindingComponent, root, localFieldCount);
		this.viewPager = viewPager;
	}
}
