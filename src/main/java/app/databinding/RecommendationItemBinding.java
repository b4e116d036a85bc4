package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class RecommendationItemBinding extends ItemRowBinding {

	private static final i_2 includes = null;
	/**
	 * Six id slots plus root slot 0. The 7 in the public constructor must change with this map
	 * whenever an id is added or removed.
	 */
	private static final SparseIntArray viewsWithIds;
	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.IdResources.status_icon, 1);
		viewsWithIds.put(R.IdResources.recommendation_icon, 2);
		viewsWithIds.put(R.IdResources.body, 3);
		viewsWithIds.put(R.IdResources.consultant_name, 4);
		viewsWithIds.put(R.IdResources.type, 5);
		viewsWithIds.put(R.IdResources.start_end_date, 6);
	}
	// views
	private final ConstraintLayout rootLayout;

	private long dirtyFlags = -1;

	public RecommendationItemBinding(l1.d_2 bindingComponent, View diff_target_override) {
		this(bindingComponent, diff_target_override, ViewDataBinding.u(bindingComponent,
				diff_target_override, 7, includes, viewsWithIds));
	}
	private RecommendationItemBinding(l1.d_2 bindingComponent, View diff_target_override, Object[] bindings) {
		// Slots are passed as 3, 4, 2, 6, 1, 5 to follow the superclass parameters. Three are
		// TextView and two are ImageView, so a mix-up compiles without error.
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
		this.z(diff_target_override);
		r();
	}

	@Override
	public boolean q() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	@Override
	public void r() {
		synchronized (this) {
			dirtyFlags = 0x1L;
		}
		x();
	}
	@Override
	protected void i() {
		synchronized (this) {
			dirtyFlags = 0;
		}
	}
}
