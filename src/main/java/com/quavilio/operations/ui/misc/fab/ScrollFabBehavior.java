/*
 * Hides a floating action button while content scrolls down and shows it on upward scroll,
 * reacting only to vertical nested scrolls that the CoordinatorLayout forwards from a scrolling
 * child.
 */
package com.quavilio.operations.ui.misc.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollFabBehavior extends FloatingActionButton.Behavior {
    /**
     * When false, scroll events leave the button's visibility untouched.
     */
    private boolean hideOnScrollEnabled = true;

    public ScrollFabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull FloatingActionButton fab, @NonNull View directTargetChild, @NonNull View target, int axes) {
        // Returning false for horizontal scrolls means onNestedScroll is never called for them.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton fab,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed){
        super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        if (!hideOnScrollEnabled) {
            return;
        }

        if (dyConsumed > 0) { // танем вниз
            FloatingActionButton.OnVisibilityChangedListener m = new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton button) {
                    super.onHidden(button);
                    // INVISIBLE rather than GONE, because CoordinatorLayout skips GONE children
                    // when dispatching nested scrolls, so the button could never be shown again.
                    fab.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onShown(FloatingActionButton button) {
                    super.onShown(button);
                }
            };
            fab.hide(m);
        } else if (dyConsumed < 0){
            // A zero dyConsumed, such as a scroll the list could not consume, changes nothing.
            fab.show();
        }
    }
}
