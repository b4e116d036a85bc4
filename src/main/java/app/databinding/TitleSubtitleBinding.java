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
	public final TextView titleText;
	@NonNull
	public final TextView subtitleText;

	protected TitleSubtitleBinding(Object bindingComponent, View root, int localFieldCount
		, ConstraintLayout root2
		, TextView titleText
		, ImageView action
		, TextView subtitleText
		) {
		super(bindingComponent, root, localFieldCount);
		// The field root gets root2, the ConstraintLayout argument, not the View parameter named
		// root that goes to super.
		this.root = root2;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}
}
