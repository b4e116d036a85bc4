/*
 * Logs any exception thrown while the pager decides whether to intercept a touch, and reports no
 * interception instead of letting the exception reach touch dispatch.
 */
package com.quavilio.operations.ui.view.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import analytics.Logger
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that logs and swallows exceptions thrown while intercepting touch events.
 */

class StableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {


    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(event)
        } catch (ex: Exception) {
            Logger.logException(StableViewPager::class.java, ex)
            // Returning false lets the event carry on to the child views.
            false
        }
    }

}
