/*
 * Holds the measurement being edited across configuration changes and records whether it had to be
 * created from its type.
 */
package dralalio

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.quavilio.operations.ui.scout.report.data.model.ReportMeasurementData
import com.quavilio.operations.ui.scout.report.data.model.measurement.ReportMeasurementType

class ReportMeasurementViewModel(application: Application) : AndroidViewModel(application) {

    lateinit var measurementData: ReportMeasurementData
        private set

    /**
     * Set to true only when initMeasurementData receives null.
     */
    private var defaultUsed: Boolean = false

    fun isDefaultUsed() = defaultUsed

    /**
     * Must run before measurementData is read; otherwise the lateinit property throws.
     */
    fun initMeasurementData(measurementData: ReportMeasurementData?, type: ReportMeasurementType) {
        this.measurementData = measurementData ?: run {
            defaultUsed = true
            ReportMeasurementData(type)
        }
    }
}
