package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a list row exposing an icon, an action image, a divider and three text views as final
 * fields.
 */
public abstract class ListItemBinding extends ViewDataBinding {

	@NonNull
	public final ImageView imageIcon;
	@NonNull
	public final ImageView imageAction;
	@NonNull
	public final View divider;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final TextView subtitleText;
	@NonNull
	public final TextView detailText;

	protected ListItemBinding(Object bindingComponent, View root, int localFieldCount
		, ImageView imageIcon
		, Guideline actionHeadSep
		, ImageView imageAction
		, View divider
		, TextView titleText
		, TextView subtitleText
		, TextView detailText
		) {
		// Fields are set once here; the @NonNull marks are not checked, so null arguments are
		// stored as given.
		super(bindingComponent, root, localFieldCount);
		this.imageIcon = imageIcon;
		this.imageAction = imageAction;
		this.divider = divider;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.detailText = detailText;
	}
}
