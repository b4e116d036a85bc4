/*
 * CoordinatorLayout behavior that extends ScrollFabBehavior and ties secondary floating action
 * buttons to the fab_groups button. It lifts the map-layers and new-field buttons above that
 * button.
 */
package com.quavilio.operations.ui.misc.fab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cynorix.cropio.R

class GroupSecondaryFabBehavior(
    context: Context?,
    attrs: AttributeSet?
): ScrollFabBehavior(context, attrs) {

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: FloatingActionButton,
        dependency: View
    ): Boolean {
        when (child.id) {
            R.id.fab_map_layers, R.id.fab_new_field -> {
                when (dependency.id) {
                    R.id.fab_groups -> {
                        // Shifts the child up by the full height of the groups button. For
                        // example, a 56-pixel-high groups button gives a translationY of -56.
                        child.translationY = -dependency.height.toFloat()
                        return false
                    }
                }
            }
        }
        return false
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: FloatingActionButton,
        dependency: View
    ): Boolean {
        // Only fab_groups counts as a dependency, so onDependentViewChanged runs only when that
        // view changes.
        return dependency.id == R.id.fab_groups
    }


}
