package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;

/**
 * Only the checkbox, the title and the list are stored. emptyText and footerFrame are accepted but
 * cannot be reached through this class.
 */
public abstract class CheckListBaseBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView title;

    @NonNull
    public final AdvancedRecyclerView list;

    protected CheckListBaseBinding(Object bindingComponent, View root, int localFieldCount
                                         , CheckBox checkBox
                                         , TextView title
                                         , AdvancedRecyclerView list
                                         , TextView emptyText
                                         , FrameLayout footerFrame
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.title = title;
        this.list = list;
    }
}
