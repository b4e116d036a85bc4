/*
 * Abstract view-holder base for a checklist layout built on androidx data binding. A subclass
 * constructor hands it the binding root and views it has already located, and it keeps the check
 * box, the label and the list as final public fields, so callers reach them without view lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;

public abstract class CheckListBaseBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox addObjectsCheck;

    @NonNull
    public final TextView cropLabels;

    @NonNull
    public final AdvancedRecyclerView cropList;

    /**
     * Only addObjectsCheck, cropLabels and cropList end up in fields. Each is final, so it stays
     * fixed once construction ends.
     */
    protected CheckListBaseBinding(Object bindingComponent, View root, int localFieldCount
                                         , CheckBox addObjectsCheck
                                         , TextView cropLabels
                                         , AdvancedRecyclerView cropList
                                         , TextView emptyText
                                         , FrameLayout footerFrame
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addObjectsCheck = addObjectsCheck;
        this.cropLabels = cropLabels;
        this.cropList = cropList;
    }
}
