/*
 * Base binding that keeps three floating action buttons from a button group and passes the
 * component, root and field count to ViewDataBinding. getFabPrimary returns the same object as
 * fabBounds, so both names reach one button.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabGroupBinding extends ViewDataBinding {

	@NonNull
	public final FloatingActionButton fabBounds;
	@NonNull
	public final FloatingActionButton fabLocation;
	@NonNull
	public final FloatingActionButton fabTertiary;

	/**
	 * The three button arguments are assigned by name to the matching final fields.
	 */
	protected FabGroupBinding(Object bindingComponent, View root, int localFieldCount
		, FloatingActionButton fabBounds
		, FloatingActionButton fabLocation
		, FloatingActionButton fabTertiary
		, FrameLayout root2
		) {
		super(bindingComponent, root, localFieldCount);
		this.fabBounds = fabBounds;
		this.fabLocation = fabLocation;
		this.fabTertiary = fabTertiary;
	}

  /**
   * The fabBounds view under the name fabPrimary, which some screens use.
   */
  public FloatingActionButton getFabPrimary() {
    return fabBounds;
  }
}
