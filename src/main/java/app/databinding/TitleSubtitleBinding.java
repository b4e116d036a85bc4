/*
 * Base binding for a title row that exposes its ConstraintLayout, a date text and a title text.
 * The field root holds the root2 argument rather than the View passed to ViewDataBinding, and
 * getContainer returns that same field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TitleSubtitleBinding extends ViewDataBinding {

	@NonNull
	public final ConstraintLayout root;
	@NonNull
	public final TextView date;
	@NonNull
	public final TextView title;

	protected TitleSubtitleBinding(Object bindingComponent, View root, int localFieldCount
		, ConstraintLayout root2
		, TextView date
		, ImageView action
		, TextView title
		) {
		super(bindingComponent, root, localFieldCount);
		this.root = root2;
		this.date = date;
		this.title = title;
	}

  /**
   * The root view under the name container, which some screens use.
   */
  public ConstraintLayout getContainer() {
    return root;
  }
}
