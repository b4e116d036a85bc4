/*
 * Base binding for a list row that exposes an image, a more button, a ribbon view and three title
 * lines as final fields. The constructor copies each matching argument into its field and passes
 * the root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {

	@NonNull
	public final ImageView image;
	@NonNull
	public final ImageView moreButton;
	@NonNull
	public final View ribbon;
	@NonNull
	public final TextView title1;
	@NonNull
	public final TextView title2;
	@NonNull
	public final TextView title3;

	protected ListItemBinding(Object bindingComponent, View root, int localFieldCount
		, ImageView image
		, Guideline actionHeadSep
		, ImageView moreButton
		, View ribbon
		, TextView title1
		, TextView title2
		, TextView title3
		) {
		super(bindingComponent, root, localFieldCount);
		this.image = image;
		this.moreButton = moreButton;
		this.ribbon = ribbon;
		this.title1 = title1;
		this.title2 = title2;
		this.title3 = title3;
	}
}
