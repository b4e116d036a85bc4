package app.util

import android.app.Activity
import android.content.Intent

object ActivityNavigator {
    /** Opens [target] with the given intent flags and finishes [activity]; nothing when it is null. */
    @JvmStatic
    @JvmOverloads
    fun navigate(activity: Activity?, target: Class<out Activity>, flags: Int = 0) {
        if (activity == null) return
        activity.startActivity(Intent(activity, target).addFlags(flags))
        activity.finish()
    }
}
