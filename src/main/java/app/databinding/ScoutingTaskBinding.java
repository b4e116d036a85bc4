/*
 * Binds a constraint layout holding a toolbar, a progress bar, an empty-state text and a frame
 * with the scouting_task_fragment id, and passes them to ProgressToolbarBinding by slot. The
 * constructor maps five slots, clears the root tag, tags the root with this binding and queues a
 * rebind. There are no variables or observed fields, so binding work is limited to the dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class ScoutingTaskBinding extends ProgressToolbarBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds;
	static {
		// Toolbar is slot 1, progress bar 2, empty text 3 and fragment frame 4, with slot 0 the
		// root.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.toolbar, 1);
		viewsWithIds.put(R.id.progressbar, 2);
		viewsWithIds.put(R.id.empty_text, 3);
		viewsWithIds.put(R.id.scouting_task_fragment, 4);
	}
	// views
	private final ConstraintLayout rootLayout;

	private long dirtyFlags = -1;

	public ScoutingTaskBinding(DataBindingComponent bindingComponent, View diff_target_override) {
		this(bindingComponent, diff_target_override, ViewDataBinding.mapBindings(bindingComponent,
				diff_target_override, 5, includes, viewsWithIds));
	}
	private ScoutingTaskBinding(DataBindingComponent bindingComponent, View diff_target_override, Object[] bindings) {
		// Passed in superclass order: empty text (3), progress bar (2), frame (4), then toolbar
		// (1).
		super(bindingComponent, diff_target_override, 0
				, (TextView) bindings[3]
				, (ProgressBar) bindings[2]
				, (FrameLayout) bindings[4]
				, (Toolbar) bindings[1]
		);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.setRootTag(diff_target_override);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		// True from construction until the first executeBindings, and again after each
		// invalidateAll.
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
    // No local fields are observed, so no change is ever handled.
    return false;
  }
}
