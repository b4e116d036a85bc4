/*
 * Shows the measurement list screen and decides what a tap on a measurement does, based on whether
 * the device is a tablet. A DeviceStrategy is picked in onCreate and handed out through getValue,
 * so code that looks up the ValueProvider gets the click listener and, on tablets, the navigator
 * for the details pane. PhoneStrategy opens RalsarixMapActivity for each click. TabletStrategy
 * swaps a view fragment into R.id.view_fragment and keeps the selected id in a CounterViewModel.
 * That id is written to and read from the saved Bundle under "selected_id".
 */
package com.quavilio.operations.ui.ralsarix.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.activities.StarterActivity
import app.ui.EmptyDetailsFragment
import app.ui.fragment.BaseFragment
import app.ui.toolbar.FragmentNavigator
import app.util.visibleOrGone
import app.viewmodel3.CounterViewModel
import app.viewmodel3.ValueProvider
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.quavilio.operations.ui.ralsarix.Measurement
import com.quavilio.operations.ui.ralsarix.PlanmeterListAdapter
import com.quavilio.operations.ui.ralsarix.fragment.base.PlanmeterMapViewFragment
import com.cynorix.cropio.R

/**
 * Works as a ValueProvider so other components can reach the current DeviceStrategy through
 * getValue.
 */
class RalsarixListActivity : StarterActivity(), ValueProvider {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, RalsarixListActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate before super.onCreate, so anything that calls getValue while fragments
     * are being restored already finds a strategy.
     */
    private lateinit var deviceStrategy: DeviceStrategy

    /**
     * A fragment with id 0 is not tied to a container and is kept. Any other fragment whose
     * container view is missing from the current layout is removed in one transaction, for example
     * a details fragment restored into the phone layout.
     */
    private fun removeOrphanedFragments() {
        val orphanedFragments = supportFragmentManager.fragments.filter { fragment ->
            fragment.id != 0 &&
                    findViewById<View?>(fragment.id) == null
        }

        // Skips starting an empty transaction when nothing is orphaned.
        if (orphanedFragments.isNotEmpty()) {
            with(supportFragmentManager.beginTransaction()) {
                orphanedFragments.forEach(this::remove)
                commit()
            }
        }
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar).also { toolbar ->
            toolbar.title = getString(R.string.measurements)
            setSupportActionBar(toolbar)
            requireSupportActionBar().setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Up navigation just closes the screen instead of walking a parent hierarchy.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun getValue() = deviceStrategy

    override fun onCreate(bundle: Bundle?) {
        // The strategy is chosen from a resource boolean, so the layout qualifiers decide phone or
        // tablet.
        val isTablet = resources.getBoolean(R.bool.isTablet)
        deviceStrategy = if (isTablet) {
            TabletStrategy()
        } else {
            PhoneStrategy()
        }

        super.onCreate(bundle)
        setContentView(R.layout.activity_ralsarix_list)

        // Needs the content view to be set first, because findViewById is how it detects a missing
        // container.
        if (!isTablet) {
            removeOrphanedFragments()
        }

        setupToolbar()

        // Runs after setContentView because the tablet strategy looks up fragments and toolbar
        // views.
        deviceStrategy.restoreState(bundle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        deviceStrategy.saveState(outState)
    }

    abstract class DeviceStrategy : PlanmeterListAdapter.MeasurementClickListener {
        open fun restoreState(bundle: Bundle?) {

        }

        open fun saveState(outState: Bundle) {

        }
    }

    /**
     * Every click opens a separate map activity in VIEW mode for that measurement.
     */
    private inner class PhoneStrategy : DeviceStrategy() {
        override fun onMeasurementClick(measurement: Measurement) {
            RalsarixMapActivity.start(
                this@RalsarixListActivity,
                RalsarixMapActivity.MeasurementMode.VIEW,
                measurement.requireType(),
                measurement.id
            )
        }
    }

    private inner class TabletStrategy : DeviceStrategy(),
        PlanmeterMapViewFragment.OnMeasurementRemovedListener, FragmentNavigator {

        private lateinit var viewModel: CounterViewModel

        /**
         * Hides the details toolbar only for EmptyDetailsFragment. A null fragment passes the !is
         * check, so the toolbar stays visible.
         */
        private fun updateDetailsVisibility(fragment: Fragment?) {
            val hasMeasurement = fragment !is EmptyDetailsFragment
            detailsToolbar?.visibility = hasMeasurement.visibleOrGone
        }

        private fun getContentFragment(): BaseFragment? =
            Utils.findFragmentById(supportFragmentManager, R.id.view_fragment) as BaseFragment?

        private fun getMapFragment(): PlanmeterMapViewFragment<*>? {
            return getContentFragment() as? PlanmeterMapViewFragment<*>
        }

        /**
         * Looked up on each access and nullable, so callers cope with a layout that has no details
         * toolbar.
         */
        private val detailsToolbar: Toolbar?
            get() = findViewById(R.id.toolbar_details)

        private fun showEmptyState() {
            replaceFragment(EmptyDetailsFragment())
        }

        private fun showMeasurement(measurement: Measurement) {
            val mapFragment = getMapFragment()
            // When the map already shows this measurement id, the fragment is not replaced and
            // only the toolbar visibility is refreshed.
            if (mapFragment != null && mapFragment.measurementId == measurement.id) {
                updateDetailsVisibility(getContentFragment())
            } else {
                replaceFragment(
                    RalsarixMapActivity.newViewFragment(
                        measurement.requireType(),
                        measurement.id
                    )
                )
            }
        }

        private fun selectMeasurement(id: Int) {
            viewModel.counter.value = id
        }

        /**
         * commit() runs later, so visibility is worked out from the fragment passed in rather than
         * from the fragment manager.
         */
        private fun replaceFragment(fragment: BaseFragment) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.view_fragment, fragment)
                .commit()
            updateDetailsVisibility(fragment)
        }

        /**
         * Expects the layout to contain toolbar_details; the non-null assertion throws if it does
         * not.
         */
        override fun findToolbar(fragment: Fragment): Toolbar = detailsToolbar!!

        override fun setFragmentTitle(fragment: Fragment, title: String) {
            findViewById<TextView>(R.id.toolbar_details_title).text = title
        }

        override fun showFragment(fragment: Fragment, subtitle: String) {
            // Subtitle is not displayed.
        }

        override fun onMeasurementClick(measurement: Measurement) {
            // Tapping the already selected id does nothing, so the details fragment is not
            // rebuilt.
            if (viewModel.counter.value != measurement.id) {
                selectMeasurement(measurement.id)
                showMeasurement(measurement)
            }
        }

        override fun restoreState(bundle: Bundle?) {
            // The ViewModel is scoped to the activity and survives recreation, so the counter
            // keeps its value across rotation.
            viewModel = ViewModelProviders.of(this@RalsarixListActivity).get(CounterViewModel::class.java)

            if (getContentFragment() == null) {
                showEmptyState()
            }

            // getInt returns 0 when the key is absent, so any non-null bundle selects an id, and
            // that id is 0 if none was saved.
            bundle?.getInt("selected_id")?.let { id ->
                selectMeasurement(id)
                updateDetailsVisibility(getContentFragment())
            }
        }

        override fun saveState(outState: Bundle) {
            // The id is saved only when a selection exists.
            viewModel.counter.value?.let { id -> outState.putInt("selected_id", id) }
        }

        /**
         * When the shown measurement is removed, the pane falls back to the empty details
         * fragment.
         */
        override fun onMeasurementRemoved() {
            showEmptyState()
        }
    }
}
