/*
 * Binds a linear layout holding a toolbar and a frame used as a fragment container, and passes
 * both to ToolbarContainerBinding by slot. The constructor maps three slots, clears the root tag,
 * tags the root with this binding and queues a first rebind. With no variables or observed fields,
 * a rebind only resets the dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class ToolbarFragmentBinding extends ToolbarContainerBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds;
	static {
		// Toolbar lands in slot 1 and fragment_container in slot 2, with slot 0 the root, for
		// three slots.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.toolbar, 1);
		viewsWithIds.put(R.id.fragment_container, 2);
	}
	// views
	private final LinearLayout rootLayout;

	private long dirtyFlags = -1;

	public ToolbarFragmentBinding(DataBindingComponent bindingComponent, View diff_target_override) {
		this(bindingComponent, diff_target_override, ViewDataBinding.mapBindings(bindingComponent,
				diff_target_override, 3, includes, viewsWithIds));
	}
	private ToolbarFragmentBinding(DataBindingComponent bindingComponent, View diff_target_override, Object[] bindings) {
		// The frame (2) comes before the toolbar (1) to match the superclass parameter order.
		super(bindingComponent, diff_target_override, 0
				, (FrameLayout) bindings[2]
				, (Toolbar) bindings[1]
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
		// Clearing the flag is the whole pass; there are no expressions to evaluate.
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
