package device

import android.content.Context
import android.content.pm.PackageManager

object GpsUtils {
    /** Whether the device has a GPS receiver. */
    @JvmStatic
    fun hasGps(context: Context): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)
}
