/*
 * Holds the list and the speed-dial button of a list screen that has a floating action menu. The
 * constructor also takes a LinearLayout, the speed-dial overlay and a progress bar, and drops all
 * three.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;
import com.leinardi.android.speeddial.SpeedDialOverlayLayout;
import com.leinardi.android.speeddial.SpeedDialView;

public abstract class AbstractSpeedDialListBinding extends ViewDataBinding {
    public final AdvancedRecyclerView list;
    public final SpeedDialView speedDial;

    /**
     * list is the second view argument and speedDial the fifth.
     */
    protected AbstractSpeedDialListBinding(final Object o, final View view, final int n, final LinearLayout linearLayout, final AdvancedRecyclerView list, final SpeedDialOverlayLayout speedDialOverlayLayout, final ProgressBar progressBar, final SpeedDialView speedDial) {
        super(o, view, n);
        this.list = list;
        this.speedDial = speedDial;
    }
}
