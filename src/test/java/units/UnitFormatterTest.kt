/*
 * Checks that UnitFormatter turns base values into the unit picked in the default shared
 * preferences, and turns entered values back, under Robolectric with the app's string resources as
 * both preference keys and values. Each preference is written with commit, so the next call
 * already reads it, and the first assertion relies on hectares being the unit when nothing is
 * stored.
 */
package units

import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.cynorix.cropio.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnitFormatterTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun areaFollowsTheChosenUnit() {
        val hectares = UnitFormatter.makeArea(context, 10.0)
        assertEquals(10.0, hectares.value, 1e-9)
        assertEquals(context.getString(R.string.pref_hectare_short), hectares.unit)

        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(context.getString(R.string.pref_area_key), context.getString(R.string.pref_acre_key)).commit()
        val acres = UnitFormatter.makeArea(context, 10.0)
        // The expected 24.7 within 1e-9 means the factor is exactly 2.47 acres per hectare: 10 ×
        // 2.47 = 24.7, and 24.7 / 2.47 gives back 10.
        assertEquals(24.7, acres.value, 1e-9)
        assertEquals(context.getString(R.string.pref_acre_short), acres.unit)
        assertEquals(10.0, UnitFormatter.toBaseArea(context, 24.7), 1e-9)
    }

    @Test
    fun milesAndTonsPerAcreConvertFromTheAppsUnits() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context).edit()
        prefs.putString(context.getString(R.string.pref_length_key), context.getString(R.string.pref_mile_key))
            .putString(context.getString(R.string.pref_productivity_key), context.getString(R.string.pref_ton_per_acre_key)).commit()
        // 10 m/s is 36 km/h, 22.37 mph; 10 km is 6.21 mi; 35 c/ha is 1.56 US t/ac.
        assertEquals(22.37, UnitFormatter.getSpeedValue(context, 10.0), 1e-9)
        // 10 m/s is 22.3694 mph, yet getSpeedValue is held to 22.37 within 1e-9, so it rounds to
        // two places; the way back starts from the rounded 22.369 and so allows 1e-3.
        assertEquals(10.0, UnitFormatter.toMetersPerSecond(context, 22.369), 1e-3)
        assertEquals(6.2137, UnitFormatter.makeLength(context, 10.0).value, 1e-4)
        assertEquals(1.5625, UnitFormatter.makeProductivity(context, 35.0, null).value, 1e-9)
        prefs.putString(context.getString(R.string.pref_productivity_key), context.getString(R.string.pref_bushel_per_acre_key)).commit()
        assertEquals(context.getString(R.string.pref_bushel_per_acre_short), UnitFormatter.makeProductivity(context, 35.0, null).unit)
    }
}
