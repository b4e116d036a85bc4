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
        assertEquals(24.7, acres.value, 1e-9)
        assertEquals(context.getString(R.string.pref_acre_short), acres.unit)
        assertEquals(10.0, UnitFormatter.toBaseArea(context, 24.7), 1e-9)
    }
}
