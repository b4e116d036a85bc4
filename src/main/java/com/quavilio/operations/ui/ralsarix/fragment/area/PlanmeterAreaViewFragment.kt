/*
 * Shows a saved area measurement on the map with a PolygonManager and offers a create_field menu
 * item that opens NewFieldActivity with the polygon's points. newInstance packs the measurement id
 * together with the new-instance flag. Once a measurement is loaded, the manager redraws from its
 * points.
 */
package com.quavilio.operations.ui.ralsarix.fragment.area

import android.view.Menu
import android.view.MenuInflater
import app.ui.fragment.BaseFragment
import com.quavilio.operations.ui.field.creation.NewFieldActivity
import com.quavilio.operations.ui.ralsarix.Measurement
import com.quavilio.operations.ui.ralsarix.fragment.base.PlanmeterMapViewFragment
import com.quavilio.operations.ui.ralsarix.manager.PolygonManager
import com.cynorix.cropio.R
import app.compat.BundleBuilder
import app.geo.GeoConversions.toLatLngModels

class PlanmeterAreaViewFragment : PlanmeterMapViewFragment<PolygonManager>() {

    override fun createManager(): PolygonManager {
        return PolygonManager(requireContext()).apply {
            setIconAlternate(true)
        }
    }

    override fun onMeasurementLoaded(measurement: Measurement) {
        super.onMeasurementLoaded(measurement)

        // Runs after super so that the redraw uses the points of the measurement just loaded.
        manager.onPointsChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The !! requires the host to have a toolbar for this fragment. The item is made visible
        // here, and its click returns true to mark it handled.
        titleHost.findToolbar(this)!!.menu.findItem(R.id.create_field).run {
            isVisible = true
            setOnMenuItemClickListener {
                // The manager's current polygon points are converted to LatLngModels, so the new
                // field starts from the measured shape.
                NewFieldActivity.start(
                    requireContext(),
                    NewFieldActivity.Arguments(
                        NewFieldActivity.Points(manager.points.toLatLngModels())
                    )
                )
                return@setOnMenuItemClickListener true
            }
        }
    }

    companion object {

        fun newInstance(id: Int): PlanmeterAreaViewFragment {
            return PlanmeterAreaViewFragment().apply {
                arguments = BundleBuilder.build(
                    PlanmeterMapViewFragment.createArguments(id),
                    BaseFragment.getNewInstanceFlag()
                )
            }
        }
    }
}
