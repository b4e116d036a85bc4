/*
 * Binds a card holding a no-file icon, a centred year label, a custom download progress view and a
 * selection icon, and passes them to DownloadProgressBinding by slot. Construction maps five
 * slots, clears the card's tag, tags it with this binding and queues a rebind. The layout has no
 * variables, so setVariable refuses every id and a rebind only resets the dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.satimage.CustomDownloadProgressView;
import com.cynorix.cropio.R;

public class SatelliteItemBinding extends DownloadProgressBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds;
	static {
		// Slot 1 is the no-file icon, 2 the year label, 3 the progress view and 4 the selected
		// indicator; the constructor passes them as 1, 3, 4, 2 to match the superclass parameters.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.no_file_indicator, 1);
		viewsWithIds.put(R.id.year_text_center, 2);
		viewsWithIds.put(R.id.progress_indicator, 3);
		viewsWithIds.put(R.id.selected_indicator, 4);
	}
	// views
	private final CardView cardView;

	private long dirtyFlags = -1;

	public SatelliteItemBinding(DataBindingComponent bindingComponent, View diff_target_override) {
		this(bindingComponent, diff_target_override, ViewDataBinding.mapBindings(bindingComponent,
				diff_target_override, 5, includes, viewsWithIds));
	}
	private SatelliteItemBinding(DataBindingComponent bindingComponent, View diff_target_override, Object[] bindings) {
		super(bindingComponent, diff_target_override, 0
				, (ImageView) bindings[1]
				, (CustomDownloadProgressView) bindings[3]
				, (ImageView) bindings[4]
				, (TextView) bindings[2]
		);
		// Slot 0 is the card root that mapBindings was given.
		this.cardView = (CardView) bindings[0];
		this.cardView.setTag(null);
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
		// Queues the pass that clears the flag set just above.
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
