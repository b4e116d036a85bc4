/*
 * Binds a recommendation row in a constraint layout: a status icon, a recommendation icon, a body
 * container, a consultant name, a type label and a start-end date label, passed to ItemRowBinding
 * by slot. The constructor maps seven slots, clears the root tag, tags the root with this binding
 * and queues a rebind. Content is not filled in here; with no variables, executeBindings only
 * clears the dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class RecommendationItemBinding extends ItemRowBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds;
	static {
		// Slots 1 to 6 come from this table and slot 0 is the root, for seven in all.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.status_icon, 1);
		viewsWithIds.put(R.id.recommendation_icon, 2);
		viewsWithIds.put(R.id.body, 3);
		viewsWithIds.put(R.id.consultant_name, 4);
		viewsWithIds.put(R.id.type, 5);
		viewsWithIds.put(R.id.start_end_date, 6);
	}
	// views
	private final ConstraintLayout rootLayout;

	private long dirtyFlags = -1;

	public RecommendationItemBinding(DataBindingComponent bindingComponent, View diff_target_override) {
		this(bindingComponent, diff_target_override, ViewDataBinding.mapBindings(bindingComponent,
				diff_target_override, 7, includes, viewsWithIds));
	}
	private RecommendationItemBinding(DataBindingComponent bindingComponent, View diff_target_override, Object[] bindings) {
		// Arguments use superclass order: body (3), consultant name (4), recommendation icon (2),
		// dates (6), status icon (1) and type (5). The two ImageViews and three TextViews are told
		// apart only by position.
		super(bindingComponent, diff_target_override, 0
				, (LinearLayout) bindings[3]
				, (TextView) bindings[4]
				, (ImageView) bindings[2]
				, (TextView) bindings[6]
				, (ImageView) bindings[1]
				, (TextView) bindings[5]
		);
		this.rootLayout = (ConstraintLayout) bindings[0];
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
			// Reset under the lock, so a concurrent invalidateAll either lands before it and is
			// cleared here, or after it and leaves the binding pending again.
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
