/*
 * Binds a linear layout stacking a map frame, a tab strip and a ViewPager2, and passes them to
 * PagerTabsBinding by slot. Construction maps four slots, clears the root tag, tags the root with
 * this binding and queues the first rebind. hasPendingBindings stays true until executeBindings
 * resets the flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.cynorix.cropio.R;

public class MapPagerBinding extends PagerTabsBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds;
	static {
		// The map frame is slot 1, the tabs slot 2 and the pager slot 3, and the constructor hands
		// them over as pager, frame, tabs.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.points_map, 1);
		viewsWithIds.put(R.id.tab_layout, 2);
		viewsWithIds.put(R.id.pager, 3);
	}
	// views
	private final LinearLayout rootLayout;

	/**
	 * The flag moves from -1 at field setup, to 0x1 once the constructor calls invalidateAll, to 0
	 * once executeBindings runs.
	 */
	private long dirtyFlags = -1;

	public MapPagerBinding(DataBindingComponent bindingComponent, View diff_target_override) {
		this(bindingComponent, diff_target_override, ViewDataBinding.mapBindings(bindingComponent,
				diff_target_override, 4, includes, viewsWithIds));
	}
	private MapPagerBinding(DataBindingComponent bindingComponent, View diff_target_override, Object[] bindings) {
		super(bindingComponent, diff_target_override, 0
				, (ViewPager2) bindings[3]
				, (FrameLayout) bindings[1]
				, (TabLayout) bindings[2]
		);
		this.rootLayout = (LinearLayout) bindings[0];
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
    // The layout declares no variables, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
