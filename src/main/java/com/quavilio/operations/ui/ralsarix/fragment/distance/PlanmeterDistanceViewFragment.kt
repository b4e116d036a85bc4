/*
 * View screen for a saved distance measurement, drawn with a line manager. newInstance builds
 * arguments holding the measurement id and the new-instance flag, and the base loads the
 * measurement by that id.
 */
package com.quavilio.operations.ui.ralsarix.fragment.distance

import app.compat.BundleBuilder
import app.ui.fragment.BaseFragment
import com.quavilio.operations.ui.ralsarix.fragment.base.PlanmeterMapViewFragment
import com.quavilio.operations.ui.ralsarix.manager.LineManager

class PlanmeterDistanceViewFragment : PlanmeterMapViewFragment<LineManager>() {
    companion object Factory {
        fun newInstance(distanceId: Int): PlanmeterDistanceViewFragment =
            PlanmeterDistanceViewFragment().also {
                it.arguments = BundleBuilder.createBundle(
                    PlanmeterMapViewFragment.createArguments(distanceId),
                    BaseFragment.getNewInstanceFlag()
                )
            }
    }

    override fun createManager(): LineManager {
        return LineManager(requireContext())
    }
}
