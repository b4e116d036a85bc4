/*
 * Binds a linear layout holding a tab strip and a pager content layout, and passes both to
 * TabContainerBinding by slot. The constructor maps three slots, clears the root tag, tags the
 * root with this binding and queues a first rebind. No variables exist, so a rebind only clears
 * the dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.cynorix.cropio.R;

public class TabsFragmentBinding extends TabContainerBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds;
	static {
		// Slot 1 is the TabLayout and slot 2 the pager content LinearLayout; slot 0 is the root,
		// for three slots.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.tab_layout, 1);
		viewsWithIds.put(R.id.pager_content, 2);
	}
	// views
	private final LinearLayout rootLayout;

	private long dirtyFlags = -1;

	public TabsFragmentBinding(DataBindingComponent bindingComponent, View diff_target_override) {
		this(bindingComponent, diff_target_override, ViewDataBinding.mapBindings(bindingComponent,
				diff_target_override, 3, includes, viewsWithIds));
	}
	private TabsFragmentBinding(DataBindingComponent bindingComponent, View diff_target_override, Object[] bindings) {
		// The content layout (2) goes before the tabs (1) to match the superclass parameter order.
		super(bindingComponent, diff_target_override, 0
				, (LinearLayout) bindings[2]
				, (TabLayout) bindings[1]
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
			// Only one bit is in use, since the layout has nothing else to track.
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
