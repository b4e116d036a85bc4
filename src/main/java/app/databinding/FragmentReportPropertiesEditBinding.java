/*
 * Abstract data-binding base for the report-properties edit screen. A subclass finds the layout's
 * views and passes them in, and this constructor keeps thirteen of them as final public fields for
 * the fragment code to read and wire up. The constructor takes twenty-nine views in a fixed
 * positional order, so a subclass must put each view in exactly its slot. Several parameters share
 * a type: eight Chips, eight TextViews and five FrameLayouts. A swapped argument of the same type
 * still compiles and quietly binds the wrong view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public abstract class FragmentReportPropertiesEditBinding extends ViewDataBinding {

    /**
     * Filled from the fifth Chip argument of the constructor.
     */
    @NonNull
    public final Chip chipTaskCancelled;

    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;

    @NonNull
    public final FrameLayout customFieldsItem;

    @NonNull
    public final TextView customFieldsSubtitle;

    @NonNull
    public final ChipGroup fieldConditionGroup;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView taskDates;

    @NonNull
    public final TextView taskDescription;

    @NonNull
    public final ChipGroup taskStatusGroup;

    @NonNull
    public final TextView taskStatusText;

    @NonNull
    public final FrameLayout footerFrame;

    @NonNull
    public final TextView templateSubtitle;

    @NonNull
    public final Switch yieldDecreasingSwitch;

    /**
     * Arguments are matched by position only. The assignments below select thirteen of them by
     * parameter name, so inserting or reordering a parameter changes which view every later field
     * receives.
     */
    protected FragmentReportPropertiesEditBinding(Object bindingComponent, View root, int localFieldCount
                                                              , Chip reportProperties2
                                                              , Chip reportProperties1
                                                              , Chip bottomChip
                                                              , Chip chipTaskCancelled
                                                              , Chip chip2
                                                              , Chip topLeftChip
                                                              , Chip topRightChip
                                                              , Chip bottomRightChip
                                                              , NestedScrollView scrollView
                                                              , ImageView image
                                                              , FrameLayout customFieldsItem
                                                              , TextView titleText
                                                              , TextView tagText
                                                              , ChipGroup fieldConditionGroup
                                                              , TextView yearText
                                                              , FrameLayout secondEmptyProgress
                                                              , FrameLayout firstEmptyProgress
                                                              , RecyclerView list
                                                              , TextView taskDates
                                                              , TextView subtitleText
                                                              , ChipGroup taskStatusGroup
                                                              , TextView notesText
                                                              , ImageView editIcon
                                                              , FrameLayout footerFrame
                                                              , TextView footerText
                                                              , TextView bottomRightText
                                                              , Toolbar toolbar
                                                              , FrameLayout toggleFrame
                                                              , Switch enabledSwitch
    ) {
        // ViewDataBinding's constructor records the binding component and the root, and it sizes
        // the local-field observer slots from localFieldCount, before any field here is assigned.
        super(bindingComponent, root, localFieldCount);
        // The public chipTaskCancelled field is set from the chip2 argument, not from the parameter named chipTaskCancelled.
        this.chipTaskCancelled = chip2;
        this.scrollView = scrollView;
        this.customFieldsItem = customFieldsItem;
        // Several fields drop the parameter's suffix: customFieldsSubtitle comes from titleText, taskDescription from
        // subtitleText, taskStatusText from notesText, templateSubtitle from footerText and yieldDecreasingSwitch from enabledSwitch.
        this.customFieldsSubtitle = titleText;
        this.fieldConditionGroup = fieldConditionGroup;
        this.list = list;
        this.taskDates = taskDates;
        this.taskDescription = subtitleText;
        // taskStatusGroup is the second ChipGroup parameter; fieldConditionGroup, assigned above,
        // is the first.
        this.taskStatusGroup = taskStatusGroup;
        this.taskStatusText = notesText;
        // footerFrame is the fourth FrameLayout parameter. customFieldsItem, the first, is the
        // only other FrameLayout kept in a field.
        this.footerFrame = footerFrame;
        this.templateSubtitle = footerText;
        this.yieldDecreasingSwitch = enabledSwitch;
    }
}
