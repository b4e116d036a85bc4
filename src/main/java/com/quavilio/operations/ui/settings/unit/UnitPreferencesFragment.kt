/*
 * Shows a screen of unit preferences whose list summaries display the label of the chosen unit.
 * Defaults come from the current user's stored unit keys. onCreatePreferences inflates the XML and
 * then starts a coroutine that loads the user through the view model and binds ten preferences.
 * Each binding attaches the shared summary listener, reads the stored value, and calls the
 * listener once so the summary is filled before any user change.
 */
package com.quavilio.operations.ui.settings.unit

import android.os.Bundle
import androidx.annotation.Keep
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.quavilio.operations.remote.api.model.User
import com.quavilio.operations.ui.settings.fragment.base.BaseSettingsFragment
import com.cynorix.cropio.R
import kotlinx.coroutines.launch

@Keep
class UnitPreferencesFragment : BaseSettingsFragment() {

    private val viewModel by viewModels<UnitPreferencesViewModel>()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.prefs_units, rootKey)

        // The coroutine resumes on the main thread after the IO-bound load, so the preferences are
        // touched only on the UI thread; it is cancelled if the fragment is destroyed first.
        lifecycleScope.launch {
            bindUnits(viewModel.loadCurrentUser())
        }
    }

    /**
     * prefKey is a string resource id that resolves to the preference key, and defaultValue is the
     * user's unit key, used when nothing is stored yet.
     */
    private fun bindPreferenceSummaryToValue(prefKey: Int, defaultValue: String) {
        findPreference(prefKey).apply {
            onPreferenceChangeListener = preferenceSummaryToValueListener
            val storedValue = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString(key, defaultValue)
            // For example, if the stored value is missing from this list's entry values,
            // findIndexOfValue returns -1. The user's default is then written into the preference
            // and shown.
            val summaryValue = if (this is ListPreference) {
                setDefaultValue(defaultValue)
                // Fall back to the user's unit when the stored value is not one of the entries.
                if (this.findIndexOfValue(storedValue) >= 0) {
                    storedValue
                } else {
                    this.value = defaultValue
                    defaultValue
                }
            } else {
                storedValue
            }
            // The listener only fires on user edits, so it is invoked directly here to set the
            // initial summary.
            preferenceSummaryToValueListener.onPreferenceChange(this, summaryValue)
        }
    }

    private fun bindUnits(user: User) {
        bindPreferenceSummaryToValue(R.string.pref_area_key, user.areaUnitsKey)
        bindPreferenceSummaryToValue(R.string.pref_precipitation_key, user.precipitationLevelUnitsKey)
        bindPreferenceSummaryToValue(R.string.pref_productivity_key, user.productivityUnitsKey)
        bindPreferenceSummaryToValue(R.string.pref_temperature_key, user.temperatureUnitsKey)
        bindPreferenceSummaryToValue(R.string.pref_weight_key, user.weightUnitsKey)
        bindPreferenceSummaryToValue(R.string.pref_length_key, user.lengthUnitsKey)
        bindPreferenceSummaryToValue(R.string.pref_water_rate_key, user.waterRateUnitsKey)
        bindPreferenceSummaryToValue(R.string.pref_depth_key, user.depthUnitsKey)
        bindPreferenceSummaryToValue(R.string.pref_row_spacing_key, user.rowSpacingUnitsKey)
        bindPreferenceSummaryToValue(R.string.pref_plant_spacing_key, user.plantSpacingUnitsKey)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * It always returns true, so every new value is accepted and saved.
         */
        private object SummaryChangeListener : Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference, value: Any): Boolean {
                val stringValue = value.toString()
                setListValue(preference, stringValue)
                return true
            }
        }

        private val preferenceSummaryToValueListener: Preference.OnPreferenceChangeListener = SummaryChangeListener

        /**
         * Only ListPreference summaries are updated; other preference types are left unchanged.
         */
        private fun setListValue(preference: Preference, value: String) {
            // For list preferences, look up the correct display value in
            // the preference's 'entries' list (since they have separate labels/values).
            if (preference is ListPreference) {
                val prefIndex = preference.findIndexOfValue(value)
                if (prefIndex >= 0) {
                    preference.summary = preference.entries[prefIndex]
                    preference.setValueIndex(prefIndex)
                } else {
                    // A value that matches no entry clears the summary instead of showing a stale
                    // label.
                    preference.summary = null
                }
            }
        }
    }

}
