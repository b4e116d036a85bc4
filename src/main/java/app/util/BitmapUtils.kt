package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.collection.LruCache
import androidx.core.content.ContextCompat
import com.cynorix.cropio.R

object BitmapUtils {

    /** Bitmap cache keyed by id, sized to an eighth of the heap (counted in KB). */
    @JvmStatic
    fun createCache(): LruCache<Int, Bitmap> {
        val maxKb = (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()
        return object : LruCache<Int, Bitmap>(maxKb) {
            override fun sizeOf(key: Int, value: Bitmap): Int = value.byteCount / 1024
        }
    }

    @JvmStatic
    fun setupAndGetImageCache(): LruCache<Int, Bitmap> = createCache()

    /** "#RRGGBB" (or "#AARRGGBB") to a colour; an empty string gives grey. */
    @JvmStatic
    fun colorFromHex(context: Context, hex: String?): Int =
        if (hex.isNullOrEmpty()) ContextCompat.getColor(context, R.color.md_grey_400) else Color.parseColor(hex)
}
