package app.settings.prefs

import android.os.Bundle
import com.quavilio.operations.service.tile.vector.MapTilesGenerationService
import com.quavilio.operations.ui.settings.fragment.base.BaseSettingsFragment
import com.quavilio.operations.ui.settings.zip.ZipDialogFragment
import com.cynorix.cropio.R

/**
 * Shows the main settings screen from a preference XML resource and wires two entries. One opens a
 * zip dialog and the other starts map tile generation.
 */
class MainPreferencesFragment : BaseSettingsFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The preferences must be inflated before findPreference can locate them.
        setPreferencesFromResource(R.xml.prefs_main, rootKey)

        findPreference(R.string.pref_adv_report_key).setOnPreferenceClickListener {
            val zipDialogFragment = ZipDialogFragment()
            zipDialogFragment.show(parentFragmentManager, null)

            // Returning true marks the click as handled.
            true
        }

        findPreference(R.string.pref_update_tiles).setOnPreferenceClickListener {
            MapTilesGenerationService.startService(requireContext())

            true
        }
    }
}
