/*
 * Abstract data-binding base for a screen with an extended floating action button, a custom
 * recycler list and a toolbar. The constructor receives seven mapped views in a fixed order and
 * keeps final references to those three.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class AbstractExtendedFabBinding extends ViewDataBinding {

    public final ExtendedFloatingActionButton fabUpload;
    public final AdvancedRecyclerView list;
    public final Toolbar toolbar;


    /**
     * Argument order must match what the subclass passes from its mapped array; two views of the
     * same type in swapped places would still compile.
     */
    protected AbstractExtendedFabBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout container
        , ImageView emptyIcon
        , TextView emptyText
        , ExtendedFloatingActionButton fabUpload
        , AdvancedRecyclerView list
        , ProgressBar progress
        , Toolbar toolbar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.fabUpload = fabUpload;
        this.list = list;
        this.toolbar = toolbar;
    }
}
