/*
 * Abstract data-binding base for a list screen with an empty-state text and a progress bar. Of the
 * three views a subclass passes, the AdvancedRecyclerView, second in order, becomes the final
 * public list field.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;

public abstract class RecyclerProgressBaseBinding extends ViewDataBinding {

    @NonNull
    public final AdvancedRecyclerView list;

    protected RecyclerProgressBaseBinding(Object bindingComponent, View root, int localFieldCount
                                                          , TextView emptyList
                                                          , AdvancedRecyclerView list
                                                          , ProgressBar progress
    ) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
    }
}
