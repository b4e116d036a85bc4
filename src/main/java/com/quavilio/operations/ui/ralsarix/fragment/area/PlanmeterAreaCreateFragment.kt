/*
 * Manual area measurement screen: it gives the base create fragment a PolygonManager, the AREA
 * type and the measure_area title. The measured value is read from the manager's area, so it
 * follows the polygon as it is drawn.
 */
package com.quavilio.operations.ui.ralsarix.fragment.area

import com.quavilio.operations.ui.ralsarix.Measurement
import com.quavilio.operations.ui.ralsarix.fragment.base.PlanmeterMapManualCreateFragment
import com.quavilio.operations.ui.ralsarix.manager.PolygonManager
import com.cynorix.cropio.R

open class PlanmeterAreaCreateFragment : PlanmeterMapManualCreateFragment<PolygonManager>() {

    override val measurementType: Measurement.Type
        get() = Measurement.Type.AREA

    override val mapTitle: String
        get() = getString(R.string.measure_area)

    override val measurementValue: Double
        get() = manager.getArea()

    override fun createManager(): PolygonManager {
        return PolygonManager(requireContext())
    }
}
