/*
 * Binds a frame that holds a nested scroll view, a list layout and an empty view, and passes them
 * to ScrollContentBinding. Slot 1 has no entry in the id table yet is cast to NestedScrollView, so
 * mapBindings finds it by its binding tag. The frame and that scroll view both have their tags
 * cleared after mapping, and a rebind only clears the dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class ListBinding extends ScrollContentBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds;
	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.list_layout, 2);
		// android.R.id.empty is a platform id, not an app one. Its view lands in slot 3 and is
		// passed first, cast as a NestedScrollView.
		viewsWithIds.put(android.R.id.empty, 3);
	}
	// views
	private final FrameLayout rootLayout;

	private long dirtyFlags = -1;

	public ListBinding(DataBindingComponent bindingComponent, View diff_target_override) {
		this(bindingComponent, diff_target_override, ViewDataBinding.mapBindings(bindingComponent,
				diff_target_override, 4, includes, viewsWithIds));
	}
	private ListBinding(DataBindingComponent bindingComponent, View diff_target_override, Object[] bindings) {
		// Four slots: 0 is the frame, 1 the tagged scroll view, 2 the list layout and 3 the empty
		// view.
		super(bindingComponent, diff_target_override, 0
				, (NestedScrollView) bindings[3]
				, (View) bindings[2]
				, (NestedScrollView) bindings[1]
		);
		this.rootLayout = (FrameLayout) bindings[0];
		this.rootLayout.setTag(null);
		// Clears the scroll view's tag along with the root's, once mapping no longer needs it.
		this.scrollView.setTag(null);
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
