package com.quavilio.operations.ui.settings.fragment.base

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.common.utils.requireSupportActionBar
import app.activities.StarterActivity

/**
 * Base for settings screens whose action bar title comes from the inflated preference screen.
 */
abstract class BaseSettingsFragment: PreferenceFragmentCompat() {

    /**
     * Finds a Preference based on its key.
     *
     * @param resId The string resource holding the key of the preference to retrieve.
     * @return The [Preference] with the key.
     * @see PreferenceManager.findPreference
     */
    protected fun findPreference(@StringRes resId: Int): Preference = preferenceManager.findPreference<Preference>(getString(resId)).requireNotNull()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreatePreferences has inflated the screen, so its title is available; the
        // host must be a StarterActivity or the cast throws.
        (requireActivity() as StarterActivity).requireSupportActionBar().setTitle(preferenceManager.preferenceScreen.title)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
