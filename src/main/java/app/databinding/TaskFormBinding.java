package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a form layout exposing sixteen views, each a final field assigned once in the
 * constructor.
 */
public abstract class TaskFormBinding extends ViewDataBinding {

	@NonNull
	public final LinearLayout root;
	@NonNull
	public final FrameLayout frame;
	@NonNull
	public final TextView label;
	@NonNull
	public final LinearLayout labelsLayout;
	@NonNull
	public final TextView cropLabel;
	@NonNull
	public final RadioButton radioPlanned;
	@NonNull
	public final RadioButton radioInProgress;
	@NonNull
	public final RadioButton radioCompleted;
	@NonNull
	public final RadioButton radioCanceled;
	@NonNull
	public final RadioButton radioPaused;
	@NonNull
	public final RadioButton radioOther;
	@NonNull
	public final RadioButton radioExtra;
	@NonNull
	public final View divider;
	@NonNull
	public final TextView hintText;
	@NonNull
	public final TextView helpText;
	@NonNull
	public final RadioGroup radioGroup;

	protected TaskFormBinding(Object bindingComponent, View root, int localFieldCount
		, LinearLayout root2
		, FrameLayout frame
		, TextView label
		, LinearLayout labelsLayout
		, TextView cropLabel
		, RadioButton radioPlanned
		, RadioButton radioInProgress
		, RadioButton radioCompleted
		, RadioButton radioCanceled
		, RadioButton radioPaused
		, RadioButton radioOther
		, RadioButton radioExtra
		, View divider
		, TextView hintText
		, TextView helpText
		, RadioGroup radioGroup
		) {
		super(bindingComponent, root, localFieldCount);
		// The field root is root2, the LinearLayout argument; the View parameter named root goes
		// only to super.
		this.root = root2;
		this.frame = frame;
		this.label = label;
		this.labelsLayout = labelsLayout;
		this.cropLabel = cropLabel;
		// Seven radio buttons map one to one from same-named parameters; all share a type, so
		// arguments passed in the wrong order compile and run with the buttons mislabeled.
		this.radioPlanned = radioPlanned;
		this.radioInProgress = radioInProgress;
		this.radioCompleted = radioCompleted;
		this.radioCanceled = radioCanceled;
		this.radioPaused = radioPaused;
		this.radioOther = radioOther;
		this.radioExtra = radioExtra;
		this.divider = divider;
		this.hintText = hintText;
		this.helpText = helpText;
		this.radioGroup = radioGroup;
	}
}
