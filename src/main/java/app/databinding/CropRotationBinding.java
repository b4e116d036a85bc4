/*
 * Binds a card layout holding a constraint panel with a title, a see-all button, a separator, a
 * recycler list and an included loading layout, and hands each view to the RecyclerPanelBinding
 * constructor by slot index. The static tables tell mapBindings where each view lands, and the
 * constructor then links the included binding to this one. hasPendingBindings draws on this
 * binding's dirty flag and on the included binding's state, and executeBindings clears the flag
 * before running the included binding.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cropio.R;

public class CropRotationBinding extends RecyclerPanelBinding {

	private static final ViewDataBinding.IncludedLayouts includes;
	private static final SparseIntArray viewsWithIds;
	static {
		// Seven slots: 0 is the card root, 1 the constraint panel, 2 the included loading layout
		// and 3 to 6 the views with ids. The include is declared under slot 1 and its binding goes
		// to slot 2, which is why bindings[2] is cast to ProgressBinding.
		includes = new ViewDataBinding.IncludedLayouts(7);
		includes.setIncludes(1, new String[]{"include_field_info_load"}, new int[]{2}, new int[]{R.layout.include_field_info_load});

		viewsWithIds = new SparseIntArray();
		// For example, field_crop_rotation_title maps to slot 3, so bindings[3] becomes the title
		// TextView passed to the superclass.
		viewsWithIds.put(R.id.field_crop_rotation_title, 3);
		viewsWithIds.put(R.id.field_crop_rotation_see_all, 4);
		viewsWithIds.put(R.id.separator, 5);
		viewsWithIds.put(R.id.crop_rotation_list, 6);
	}
	// views
	private final CardView cardView;

	/**
	 * Starts with every bit set, so the binding counts as pending until a rebind clears it.
	 */
	private long dirtyFlags = -1;

	public CropRotationBinding(DataBindingComponent bindingComponent, View diff_target_override) {
		this(bindingComponent, diff_target_override, ViewDataBinding.mapBindings(bindingComponent,
				diff_target_override, 7, includes, viewsWithIds));
	}
	private CropRotationBinding(DataBindingComponent bindingComponent, View diff_target_override, Object[] bindings) {
		super(bindingComponent, diff_target_override, 1
				, (RecyclerView) bindings[6]
				, (Button) bindings[4]
				, (TextView) bindings[3]
				, (ProgressBinding) bindings[2]
				, (ConstraintLayout) bindings[1]
				, (View) bindings[5]
		);
		// Links the included binding to this one so that rebinding this binding also drives it.
		this.setContainedBinding(contentBinding);
		// The panel and card tags were only needed while mapBindings located the views, so both
		// are cleared once the views are captured.
		this.constraintRoot.setTag(null);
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
		// Asked outside the lock: this binding is still pending while the included layout has
		// unapplied work, even if its own flag is zero.
		if (contentBinding.hasPendingBindings()) {
			return true;
		}
		return false;
	}
	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 0x2 marks this binding's own rebind; the included binding is invalidated on its
			// own just below.
			dirtyFlags = 0x2L;
		}
		contentBinding.invalidateAll();
		requestRebind();
	}
	@Override
	protected void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0;
		}
		// The flag is cleared first, and then the included binding's pending work runs as part of
		// this pass.
		ViewDataBinding.executeBindingsOn(contentBinding);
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
