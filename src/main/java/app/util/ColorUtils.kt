package app.util

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.cynorix.cropio.R

object ColorUtils {
    /** The colour of a "#rrggbb" text; the default crop colour when it is empty or not a colour. */
    @JvmStatic
    fun parseColor(context: Context, hex: String?): Int =
        try {
            Color.parseColor(hex)
        } catch (e: RuntimeException) {
            ContextCompat.getColor(context, R.color.crop_default)
        }
}
