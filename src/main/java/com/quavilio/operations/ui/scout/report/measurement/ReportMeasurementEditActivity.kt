/*
 * Hosts the screen for editing one report measurement and returns the edited data to the activity
 * that started it. The caller passes Serializable Arguments through the Intent, and onCreate uses
 * them to set up the shared view model and the toolbar title. The edit fragment is added once,
 * under a fixed tag. The result starts as canceled and becomes RESULT_OK, with a
 * "measurement_data" extra, in finishWithResult. The done menu item or floating button leads
 * there, but only if the fragment reports changes.
 */
package com.quavilio.operations.ui.scout.report.measurement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import app.activities.ToolbarActivity
import app.databinding.FabToolbarBaseBinding
import com.quavilio.operations.common.data.geojson.LatLngModel
import com.quavilio.operations.common.utils.defaultArguments
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.quavilio.operations.common.utils.setContentBinding
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.data.model.ReportMeasurementData
import com.quavilio.operations.ui.scout.report.data.model.measurement.ReportMeasurementType
import com.quavilio.operations.ui.scout.report.location.LocationViewModel
import com.cynorix.cropio.R
import java.io.Serializable
import dralalio.AcceptHandler
import dralalio.ReportMeasurementViewModel

/** HOST ACTIVITY FOR [ReportMeasurementEditFragment]. */
class ReportMeasurementEditActivity : ToolbarActivity() {

    companion object STARTER {
        fun start(
            activity: Activity,
            arguments: Arguments,
        ) {
            // Started for a result so the caller receives the code and extra set by setResult in
            // this activity.
            activity.startActivityForResult(
                Intent(activity, ReportMeasurementEditActivity::class.java).withDefaultArguments(arguments),
                20,
            )
        }
    }

    /**
     * Serializable so it can be stored in the Intent by withDefaultArguments and read back through
     * the arguments getter.
     */
    data class Arguments(
        val measurementData: ReportMeasurementData?,
        val type: ReportMeasurementType,
        val location: LatLngModel?,
        val fieldId: FieldId,
    ) : Serializable

    private val viewModel by viewModels<ReportMeasurementViewModel>()

    private lateinit var binding: FabToolbarBaseBinding

    /**
     * Re-read and cast from the Intent on every access rather than cached.
     */
    private val arguments get() = defaultArguments as Arguments

    /**
     * applyTabletTheme overwrites this at the start of onCreate, before the menu, toolbar and fab
     * read it.
     */
    private var isTablet = true

    override fun onCreate(savedInstanceState: Bundle?) {

        // setTheme has to run before super.onCreate and the content binding so the views are
        // inflated with the chosen theme.
        applyTabletTheme()
        // Preset so leaving through back or the home button reports RESULT_CANCELED with an empty
        // Intent.
        setResult(Activity.RESULT_CANCELED, Intent())
        super.onCreate(savedInstanceState)

        binding = setContentBinding(R.layout.activity_report_measurement_edit)
        setupViewModel()
        setupToolbar()
        setupFragment(savedInstanceState)
        setupFab()
        LocationViewModel.FACTORY.attach(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done_menu, menu)
        // Only tablets show the done menu item, because phones use the floating button from
        // setupFab instead.
        menu.getItem(0).isVisible = isTablet
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            R.id.done -> {
                submitIfAccepted()
                true
            }
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    fun finishWithResult() {
        // saveData runs first so the fragment's edits reach the shared view model before
        // measurementData is written into the result.
        editFragment.run {
            saveData()
            setPhotosEnabled()
        }
        // If the defaults were used and a location was passed, the measurement takes that location
        // as its latLng.
        if (viewModel.isDefaultUsed() && arguments.location != null) {
            viewModel.measurementData.latLng = arguments.location
        }
        setResult(
            RESULT_OK,
            Intent().apply { putExtra("measurement_data", viewModel.measurementData) },
        )
        finish()
    }

    private fun applyTabletTheme() {
        val isTablet = resources.getBoolean(R.bool.isTablet)
        this.isTablet = isTablet
        if (!isTablet) setTheme(R.style.AppTheme)
    }

    private fun setupViewModel() {
        viewModel.initMeasurementData(arguments.measurementData, arguments.type)
    }

    private fun setupToolbar() {
        if (isTablet) binding.toolbar.setNavigationIcon(R.drawable.ic_close)
        requireSupportActionBar().title = arguments.type.humanName
    }

    private fun setupFragment(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the fragment that already exists, so adding
        // it again would create a duplicate.
        if (savedInstanceState != null) return
        val args = ReportMeasurementEditFragment.Arguments(arguments.fieldId)
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.page_frame,
                ReportMeasurementEditFragment.FACTORY.newInstance(args),
                "report_measurement_edit_fragment",
            )
            .commit()
    }

    private fun setupFab() = binding.run {
        fabDone.visibility = when {
            isTablet -> View.GONE
            else -> View.VISIBLE
        }
        fabDone.setOnClickListener {
            submitIfAccepted()
        }
    }

    private fun submitIfAccepted() {
        // With no changes nothing happens and the screen stays open.
        if ((editFragment as AcceptHandler).hasChanges()) {
            finishWithResult()
        }
    }

    /**
     * The tag must match the one used in setupFragment, and the lookup is cast without a null
     * check.
     */
    private val editFragment get() =
        supportFragmentManager.findFragmentByTag("report_measurement_edit_fragment") as ReportMeasurementEditFragment
}
