/*
 * Binds a list item in a frame with a path text, a check image and a checkbox, and passes them to
 * CheckableItemBinding by slot. The constructor maps the views, clears the frame's lookup tag,
 * tags the root with this binding and queues a first rebind. The layout declares no variables, so
 * a rebind only resets the dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class GroupPathItemBinding extends CheckableItemBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds;
	static {
		// Slot 0 is the frame root and the ids fill slots 1 to 3, which is why mapBindings is
		// asked for four slots.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.group_path, 1);
		viewsWithIds.put(R.id.check_image, 2);
		viewsWithIds.put(R.id.checkbox, 3);
	}
	// views
	private final FrameLayout rootLayout;

	private long dirtyFlags = -1;

	public GroupPathItemBinding(DataBindingComponent bindingComponent, View diff_target_override) {
		this(bindingComponent, diff_target_override, ViewDataBinding.mapBindings(bindingComponent,
				diff_target_override, 4, includes, viewsWithIds));
	}
	private GroupPathItemBinding(DataBindingComponent bindingComponent, View diff_target_override, Object[] bindings) {
		// Arguments follow the superclass order, not slot order: slot 2 (check image) comes first,
		// then slot 3 (checkbox), then slot 1 (path text).
		super(bindingComponent, diff_target_override, 0
				, (ImageView) bindings[2]
				, (CheckBox) bindings[3]
				, (TextView) bindings[1]
		);
		this.rootLayout = (FrameLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.setRootTag(diff_target_override);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any non-zero value, including the initial -1, means a rebind is still owed.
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
    // No observable fields are registered, so every change notification is reported as not
    // handled.
    return false;
  }
}
