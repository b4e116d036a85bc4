/*
 * Holds typed references to the views of a field operation form: planned and actual start and end
 * dates with their icons, planned and completed area inputs with unit labels, a harvested weight
 * input with a harvest icon and layout, and season and shape spinners. A subclass locates the
 * views and passes them in a fixed order to the protected constructor, which stores references in
 * public final fields that callers read directly. The class adds no binding logic of its own and
 * forwards the component, root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.agro.operation.MaterialSpinner;
import com.quavilio.operations.ui.view.agro.operation.SelectableTextView;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FieldOperationBinding extends ViewDataBinding {

    /**
     * Each field is public final and set once in the constructor, so callers can use a view
     * directly but cannot swap it for another.
     */
    public final TextView areaHint;

    /**
     * endDate, plannedStartDate, plannedEndDate and startDate share the SelectableTextView type,
     * so only their constructor position tells them apart.
     */
    public final SelectableTextView endDate;

    public final TextView areaUnits;

    /**
     * completedArea, harvestedWeight and plannedArea are plain EditText inputs, each with its own
     * TextInputLayout field.
     */
    public final EditText completedArea;

    public final TextInputLayout completedAreaLayout;

    public final ImageView endDateIcon;

    public final ImageView harvestIcon;

    public final TextInputLayout harvestLayout;

    public final TextView harvestUnits;

    public final EditText harvestedWeight;

    public final EditText plannedArea;

    public final TextInputLayout plannedAreaLayout;

    public final TextView plannedAreaUnits;

    public final SelectableTextView plannedEndDate;

    public final ImageView plannedEndDateIcon;

    public final SelectableTextView plannedStartDate;

    public final ImageView plannedStartDateIcon;

    /**
     * seasonSpinner and shapeSpinner are both MaterialSpinner, so their places in the argument
     * list decide which is which.
     */
    public final MaterialSpinner seasonSpinner;

    public final MaterialSpinner shapeSpinner;

    public final SelectableTextView startDate;

    public final ImageView startDateIcon;

    /**
     * Subclasses must match this parameter order by position, not only by type. Many parameters
     * share a type, such as the ImageView icons or the SelectableTextView dates, so swapping two
     * still compiles but wires the wrong view to a field.
     */
    protected FieldOperationBinding(Object _bindingComponent, View _root, int
            localFieldCount, TextView areaHint,
            ConstraintLayout firstButton, TextView areaUnits,
            EditText completedArea, TextInputLayout completedAreaLayout,
            SelectableTextView endDate, ImageView endDateIcon,
            ImageView firstExtraIcon, ImageView harvestIcon, TextInputLayout harvestLayout,
            TextView harvestUnits, EditText harvestedWeight, EditText plannedArea,
            TextInputLayout plannedAreaLayout, TextView plannedAreaUnits,
            SelectableTextView plannedEndDate, ImageView plannedEndDateIcon,
            SelectableTextView plannedStartDate, ImageView plannedStartDateIcon, ImageView secondExtraIcon,
            MaterialSpinner seasonSpinner, ImageView thirdExtraIcon, ConstraintLayout secondLayout,
            MaterialSpinner shapeSpinner, SelectableTextView startDate, ImageView startDateIcon) {
        // The local field count is handed to ViewDataBinding, which sizes its observable field
        // tracking from it.
        super(_bindingComponent, _root, localFieldCount);
        this.areaHint = areaHint;
        this.areaUnits = areaUnits;
        this.completedArea = completedArea;
        this.completedAreaLayout = completedAreaLayout;
        this.endDate = endDate;
        this.endDateIcon = endDateIcon;
        this.harvestIcon = harvestIcon;
        this.harvestLayout = harvestLayout;
        this.harvestUnits = harvestUnits;
        this.harvestedWeight = harvestedWeight;
        this.plannedArea = plannedArea;
        this.plannedAreaLayout = plannedAreaLayout;
        this.plannedAreaUnits = plannedAreaUnits;
        this.plannedEndDate = plannedEndDate;
        this.plannedEndDateIcon = plannedEndDateIcon;
        this.plannedStartDate = plannedStartDate;
        this.plannedStartDateIcon = plannedStartDateIcon;
        this.seasonSpinner = seasonSpinner;
        this.shapeSpinner = shapeSpinner;
        this.startDate = startDate;
        this.startDateIcon = startDateIcon;
    }
}
