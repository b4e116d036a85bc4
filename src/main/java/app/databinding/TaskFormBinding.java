/*
 * Base binding for a task form. It exposes date labels, a dates fragment container, group chooser
 * and restriction views, a crop label, and seven map-type radio buttons with their radio group. It
 * also exposes a divider and two type labels, all as final fields. The constructor passes its
 * second parameter, the root, to ViewDataBinding. It copies each other view argument into the
 * field of the same name, apart from dateLabels.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TaskFormBinding extends ViewDataBinding {

	@NonNull
	public final LinearLayout dateLabels;
	@NonNull
	public final FrameLayout datesFragment;
	@NonNull
	public final TextView groupChooserButton;
	@NonNull
	public final LinearLayout groupRestrictionLayout;
	@NonNull
	public final TextView cropLabel;
	@NonNull
	public final RadioButton mapTypeCrop;
	@NonNull
	public final RadioButton mapTypeCropRegions;
	@NonNull
	public final RadioButton mapTypeSatContrast;
	@NonNull
	public final RadioButton mapTypeSatNdvi;
	@NonNull
	public final RadioButton mapTypeSatVisual;
	@NonNull
	public final RadioButton mapTypeVariability;
	@NonNull
	public final RadioButton mapTypeVegetation;
	@NonNull
	public final View divider;
	@NonNull
	public final TextView satTypeLabel;
	@NonNull
	public final TextView typeLabel;
	@NonNull
	public final RadioGroup typesRadioGroup;

	/**
	 * Sixteen view arguments follow the field count, one for each public field, in the same order
	 * as the field declarations.
	 */
	protected TaskFormBinding(Object bindingComponent, View dateLabels, int localFieldCount
		, LinearLayout root2
		, FrameLayout datesFragment
		, TextView groupChooserButton
		, LinearLayout groupRestrictionLayout
		, TextView cropLabel
		, RadioButton mapTypeCrop
		, RadioButton mapTypeCropRegions
		, RadioButton mapTypeSatContrast
		, RadioButton mapTypeSatNdvi
		, RadioButton mapTypeSatVisual
		, RadioButton mapTypeVariability
		, RadioButton mapTypeVegetation
		, View divider
		, TextView satTypeLabel
		, TextView typeLabel
		, RadioGroup typesRadioGroup
		) {
		super(bindingComponent, dateLabels, localFieldCount);
		// The field dateLabels is root2, the LinearLayout argument; the View parameter named dateLabels goes
		// only to super.
		this.dateLabels = root2;
		this.datesFragment = datesFragment;
		this.groupChooserButton = groupChooserButton;
		this.groupRestrictionLayout = groupRestrictionLayout;
		this.cropLabel = cropLabel;
		// The seven radio buttons are assigned in the order of their parameters, which is also
		// their declaration order.
		this.mapTypeCrop = mapTypeCrop;
		this.mapTypeCropRegions = mapTypeCropRegions;
		this.mapTypeSatContrast = mapTypeSatContrast;
		this.mapTypeSatNdvi = mapTypeSatNdvi;
		this.mapTypeSatVisual = mapTypeSatVisual;
		this.mapTypeVariability = mapTypeVariability;
		this.mapTypeVegetation = mapTypeVegetation;
		this.divider = divider;
		this.satTypeLabel = satTypeLabel;
		this.typeLabel = typeLabel;
		this.typesRadioGroup = typesRadioGroup;
	}
}
