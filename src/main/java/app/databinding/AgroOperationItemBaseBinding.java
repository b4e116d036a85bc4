/*
 * Holds direct references to the views of an agro operation list item so callers can reach them
 * without looking them up. A concrete subclass finds the views in the inflated layout and passes
 * them all to the protected constructor by position. The constructor copies the views it exposes
 * into public final fields. The fields are set once and never reassigned, so each one points at
 * the same view for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract so that the subclass owns view lookup and the rebind cycle, while this type only fixes
 * the public field set.
 */
public abstract class AgroOperationItemBaseBinding extends ViewDataBinding {

    public final ConstraintLayout agroOperation;
    public final TextView aoApplications;
    public final View delimiterBottom;
    public final View delimiterTop;
    public final TextView aoStartEndDate;
    public final ImageView aoStatusIcon;
    public final TextView aoType;
    public final TextView authorName;
    public final TextView automaticIndicator;
    public final Button cancelButton;
    public final Group contentGroup;
    public final Button createButton;
    public final ImageView cropIcon;
    public final TextView cropName;
    public final TextView dataPlaceholder;
    public final TextView datesText;
    public final TextView descriptionText;
    public final TextView fieldName;
    /**
     * Outer layout of the item; the subclass fills it from slot 0 of the mapped views, which is
     * the root view itself.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView taskIcon;

    /**
     * Arguments are matched to parameters purely by position, so the subclass must pass them in
     * exactly this order. Many neighbours share a type (TextView, ImageView, Guideline), so
     * swapping two of them compiles but silently attaches the wrong view to a field.
     */
    protected AgroOperationItemBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout agroOperation
            , TextView aoApplications
            , View delimiterBottom
            , View delimiterTop
            , Flow aoFlow
            , Guideline aoLeftGuideline
            , Guideline aoRightGuideline
            , TextView aoStartEndDate
            , ImageView aoStatusIcon
            , TextView aoType
            , TextView authorName
            , TextView automaticIndicator
            , Button cancelButton
            , Group contentGroup
            , Button createButton
            , ImageView cropIcon
            , TextView cropName
            , TextView dataPlaceholder
            , TextView datesText
            , TextView descriptionText
            , TextView fieldName
            , ConstraintLayout rootLayout
            , Guideline leftGuideline
            , Guideline rightGuideline
            , ImageView taskIcon) {
        // The superclass is given the component, root and localFieldCount before any field is set;
        // the subclass passes 0 for localFieldCount because it observes no fields.
        super(bindingComponent, root, localFieldCount);
        // No argument is checked, so each field holds exactly what the subclass passed, null
        // included.
        this.agroOperation = agroOperation;
        this.aoApplications = aoApplications;
        this.delimiterBottom = delimiterBottom;
        this.delimiterTop = delimiterTop;
        this.aoStartEndDate = aoStartEndDate;
        this.aoStatusIcon = aoStatusIcon;
        this.aoType = aoType;
        this.authorName = authorName;
        this.automaticIndicator = automaticIndicator;
        this.cancelButton = cancelButton;
        this.contentGroup = contentGroup;
        this.createButton = createButton;
        this.cropIcon = cropIcon;
        this.cropName = cropName;
        this.dataPlaceholder = dataPlaceholder;
        this.datesText = datesText;
        this.descriptionText = descriptionText;
        this.fieldName = fieldName;
        this.rootLayout = rootLayout;
        this.taskIcon = taskIcon;
    }
}
