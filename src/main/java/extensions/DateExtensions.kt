package extensions

import android.text.format.DateUtils
import java.util.Date

/** True when the date falls on the current day in the default time zone. */
val Date.isToday: Boolean
    get() = DateUtils.isToday(time)
