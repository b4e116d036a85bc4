/*
 * Toolbar that recolors the icons of menus inflated through inflateMenu with one fixed color;
 * items added to the menu by other means keep their own colors.
 */
package com.quavilio.operations.ui.view.common

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

class TintedToolbar(
    context: Context,
    attrs: AttributeSet
) : Toolbar(context, attrs) {

    private val tintColor = -7829368 // gray

    init {
        initAttributes(attrs, 0)
    }

    /**
     * SRC_IN keeps the icon's shape and alpha but replaces its colors with tintColor; the drawable
     * passed in is changed and also returned.
     */
    private fun tintDrawable(drawable: Drawable) : Drawable {
        drawable.colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        return drawable
    }

    override fun inflateMenu(resId: Int) {
        super.inflateMenu(resId)

        // tint icons
        val menu = getMenu()
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)

            val icon = item.icon
            if (icon != null) {
                // mutate() gives this item its own drawable state, so the filter does not recolor
                // other uses of the same icon.
                val mutableIcon = tintDrawable(icon.mutate())
                item.icon = mutableIcon
            }
        }
    }

    private fun initAttributes(attrs: AttributeSet, defStyle: Int) {
    }
}
