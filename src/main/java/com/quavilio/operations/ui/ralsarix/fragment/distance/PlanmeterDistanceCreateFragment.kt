/*
 * Screen for creating a distance measurement. It is the manual create flow with a line manager,
 * whose total distance becomes the saved value, with the type DISTANCE and a title from the
 * measure distance string.
 */
package com.quavilio.operations.ui.ralsarix.fragment.distance

import com.quavilio.operations.ui.ralsarix.Measurement
import com.quavilio.operations.ui.ralsarix.fragment.base.PlanmeterMapManualCreateFragment
import com.quavilio.operations.ui.ralsarix.manager.LineManager
import com.cynorix.cropio.R

class PlanmeterDistanceCreateFragment : PlanmeterMapManualCreateFragment<LineManager>() {
    override val mapTitle: String
        get() = getString(R.string.measure_distance)

    override val measurementValue: Double
        get() = manager.getDistance()

    override val measurementType: Measurement.Type
        get() = Measurement.Type.DISTANCE

    override fun createManager(): LineManager {
        return LineManager(requireContext())
    }
}
