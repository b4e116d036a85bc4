/*
 * Hosts a single measurement map fragment, chosen from the "mode" and "type" extras that start()
 * puts in the intent. CREATE mode picks a create fragment for the type, and VIEW mode builds a
 * view fragment for the "id" extra. The activity also acts as the FragmentNavigator, so fragments
 * set their titles on its toolbar. It closes itself when the shown measurement is removed.
 * getValue returns the activity itself, so ValueProvider lookups reach these listener roles.
 */
package com.quavilio.operations.ui.ralsarix.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.activities.StarterActivity
import app.databinding.ActivityPlanmeterMapBinding
import app.util2.LocaleHelper
import app.ui.toolbar.FragmentNavigator
import app.util.getSerializable
import app.viewmodel3.ValueProvider
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.quavilio.operations.ui.ralsarix.Measurement
import com.quavilio.operations.ui.ralsarix.fragment.area.PlanmeterAreaCreateFragment
import com.quavilio.operations.ui.ralsarix.fragment.area.PlanmeterAreaViewFragment
import com.quavilio.operations.ui.ralsarix.fragment.base.PlanmeterMapBaseFragment
import com.quavilio.operations.ui.ralsarix.fragment.base.PlanmeterMapCreateBaseFragment
import com.quavilio.operations.ui.ralsarix.fragment.base.PlanmeterMapViewFragment
import com.quavilio.operations.ui.ralsarix.fragment.distance.PlanmeterDistanceCreateFragment
import com.quavilio.operations.ui.ralsarix.fragment.distance.PlanmeterDistanceViewFragment
import com.quavilio.operations.ui.ralsarix.fragment.tracking.PlanmeterTrackingAreaCreateFragment
import com.cynorix.cropio.R

class RalsarixMapActivity : StarterActivity(), FragmentNavigator,
    PlanmeterMapViewFragment.OnMeasurementRemovedListener, ValueProvider {

    enum class MeasurementMode {
        CREATE,
        VIEW
    }

    companion object {
        /**
         * Maps each type to its create fragment. The when has no else branch, so adding a
         * Measurement.Type makes this a compile error until the new type is handled.
         */
        private fun createFragmentFor(type: Measurement.Type): PlanmeterMapCreateBaseFragment<*> {
            return when (type) {
                Measurement.Type.DISTANCE -> PlanmeterDistanceCreateFragment()
                Measurement.Type.AREA -> PlanmeterAreaCreateFragment()
                Measurement.Type.AREA_TRACKING -> PlanmeterTrackingAreaCreateFragment()
            }
        }

        /**
         * Public because the tablet list pane also uses it. AREA_TRACKING has no view fragment of
         * its own.
         */
        fun newViewFragment(type: Measurement.Type, measurementId: Int): PlanmeterMapViewFragment<*> {
            return when (type) {
                Measurement.Type.DISTANCE -> PlanmeterDistanceViewFragment.newInstance(measurementId)
                Measurement.Type.AREA -> PlanmeterAreaViewFragment.newInstance(measurementId)
                Measurement.Type.AREA_TRACKING -> {
                    // Tracked areas are shown with the area view.
                    PlanmeterAreaViewFragment.newInstance(measurementId)
                }
            }
        }

        /**
         * The id defaults to 0, which CREATE mode never reads. The enums are stored as
         * Serializable extras and read back in onCreate.
         */
        fun start(context: Context, mode: MeasurementMode, type: Measurement.Type, id: Int = 0) {
            val intent = Intent(context, RalsarixMapActivity::class.java).apply {
                StarterActivity.withRequiredStarter(this)
                putExtra("mode", mode)
                putExtra("id", id)
                putExtra("type", type)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityPlanmeterMapBinding

    override fun findToolbar(fragment: Fragment) = binding.toolbar

    override fun showFragment(fragment: Fragment, subtitle: String) {
        // Subtitle is not displayed.
    }

    /**
     * Titles set by fragments replace the measure_distance title set in onCreate.
     */
    override fun setFragmentTitle(fragment: Fragment, title: String) {
        findToolbar(fragment).title = title
    }

    override fun onMeasurementRemoved() {
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Applied after super.onCreate and before the layout and title strings are loaded, so
        // those strings use the saved locale.
        LocaleHelper.applySavedLocale(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_ralsarix_map)
        setSupportActionBar(binding.toolbar)
        requireSupportActionBar().also { actionBar ->
            actionBar.title = getString(R.string.measure_distance)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        val measurementType = intent.getSerializable<Measurement.Type>("type")
        val measurementMode = intent.getSerializable<MeasurementMode>("mode")

        // Only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and replacing it again would throw away its state.
        if (bundle == null) {
            val fragment: PlanmeterMapBaseFragment<*> = when (measurementMode) {
                MeasurementMode.VIEW ->
                    newViewFragment(measurementType, intent.getIntExtra("id", 0))
                MeasurementMode.CREATE ->
                    createFragmentFor(measurementType)
            }
            supportFragmentManager.beginTransaction()
                    .replace(R.id.ralsarix_fragment, fragment)
                    .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handles the toolbar home arrow enabled in onCreate by closing the activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns the activity itself, so consumers get it as the navigator and removal listener.
     */
    override fun getValue() = this
}
