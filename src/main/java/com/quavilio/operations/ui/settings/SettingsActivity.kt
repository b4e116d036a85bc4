package com.quavilio.operations.ui.settings

import android.os.Bundle
import app.activities.StarterActivity
import app.settings.prefs.MainPreferencesFragment
import com.cynorix.cropio.R
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.quavilio.operations.ui.settings.unit.UnitPreferencesFragment

/**
 * Settings, opened from the drawer: the unit preferences followed by the main preferences
 * (photos, satellite images, map tiles, diagnostic report).
 */
class SettingsActivity : StarterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setSupportActionBar(findViewById(R.id.settings_toolbar))
        requireSupportActionBar().setDisplayHomeAsUpEnabled(true)
        // After recreation the fragment manager restores both fragments itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_units_frame, UnitPreferencesFragment())
                .replace(R.id.settings_main_frame, MainPreferencesFragment())
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
