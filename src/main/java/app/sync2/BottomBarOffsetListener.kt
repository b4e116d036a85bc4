package app.sync2

import android.view.View
import com.google.android.material.appbar.AppBarLayout

/**
 * Slides the bottom bar out of sight while the app bar is collapsed and back once it is expanded
 * again; subclasses decide which offsets count as expanded.
 */
abstract class BottomBarOffsetListener(private val bottomBar: View) : AppBarLayout.OnOffsetChangedListener {
    private var shown = true

    abstract fun isExpanded(verticalOffset: Int): Boolean

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val expanded = isExpanded(verticalOffset)
        if (expanded == shown) return
        shown = expanded
        bottomBar.animate().translationY(if (expanded) 0f else bottomBar.height.toFloat()).start()
    }
}
