/*
 * Keeps the map-layers button stacked above the groups button: the layout depends on any view with
 * the groups id, and each change to that view shifts the map-layers button up by its height.
 */
package com.quavilio.operations.ui.misc.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynorix.cropio.R;

public class GroupMapLayersFabBehavior extends FloatingActionButton.Behavior {

    public GroupMapLayersFabBehavior(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, @NonNull FloatingActionButton child, @NonNull View dependency) {
        if (child.getId() != R.id.fab_map_layers || dependency.getId() != R.id.fab_groups
                )
            return false;

        // Negative because screen Y grows downward, so a 150px-tall groups button lifts this one
        // 150px; returning false reports that the child's own layout was not changed.
        child.setTranslationY(-dependency.getHeight());
        return false;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, @NonNull FloatingActionButton child, @NonNull View dependency) {
        return dependency.getId() == R.id.fab_groups;
    }
}
