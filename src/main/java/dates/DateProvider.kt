package dates

import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import java.util.Date

/** The date the maps show: the one the user selected. */
object DateProvider {
    @JvmStatic
    fun currentDate(): Date = SharedPreferencesHandler.getInstance().selectedDate
}
