/*
 * Binds a sign-in form in a constraint layout: a logo, email and password input layouts with their
 * edit texts, a sign-in button and a demo link, all passed to EditFormBinding2 by slot. The
 * constructor maps eight slots, clears the root tag, tags the root with this binding and queues a
 * rebind. No variables or observed fields exist, so a rebind only resets the dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.cynorix.cropio.R;

public class LoginBinding extends EditFormBinding2 {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds;
	static {
		// Slots run from 1 (logo) to 7 (demo link); adding slot 0 for the root gives the eight
		// slots passed to mapBindings.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.logo, 1);
		viewsWithIds.put(R.id.emailInput, 2);
		viewsWithIds.put(R.id.etEmail, 3);
		viewsWithIds.put(R.id.passwordInput, 4);
		viewsWithIds.put(R.id.etPassword, 5);
		viewsWithIds.put(R.id.sign_in_button, 6);
		viewsWithIds.put(R.id.demo_link, 7);
	}
	// views
	private final ConstraintLayout rootLayout;

	private long dirtyFlags = -1;

	public LoginBinding(DataBindingComponent bindingComponent, View diff_target_override) {
		this(bindingComponent, diff_target_override, ViewDataBinding.mapBindings(bindingComponent,
				diff_target_override, 8, includes, viewsWithIds));
	}
	private LoginBinding(DataBindingComponent bindingComponent, View diff_target_override, Object[] bindings) {
		// Order follows the superclass signature: the demo link (7), then email layout (2), email
		// field (3), password field (5), logo (1), password layout (4) and button (6). The two
		// AppCompatEditText arguments differ only by position, so swapping slots 3 and 5 would
		// silently exchange the email and password fields.
		super(bindingComponent, diff_target_override, 0
				, (TextView) bindings[7]
				, (TextInputLayout) bindings[2]
				, (AppCompatEditText) bindings[3]
				, (AppCompatEditText) bindings[5]
				, (ImageView) bindings[1]
				, (TextInputLayout) bindings[4]
				, (Button) bindings[6]
		);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.setRootTag(diff_target_override);
		// Replaces the initial -1 with 0x1 and queues the first pass.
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
