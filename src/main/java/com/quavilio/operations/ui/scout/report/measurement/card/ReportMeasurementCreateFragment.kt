/*
 * Shows a searchable list of measurement types to pick from when a measurement is added to a
 * report point. The types come in through a serializable Arguments object that newInstance
 * attaches to the fragment and that the args getter reads back. The item provider supplies each
 * row's title, icon and subtitle. A selected type goes to the parent fragment, which must
 * implement MeasurementTypeSelectionListener, so this fragment only works as a child of such a
 * fragment.
 */
package com.quavilio.operations.ui.scout.report.measurement.card

import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.scout.report.base.ReportItemCreateFragment
import com.quavilio.operations.ui.scout.report.data.model.measurement.ReportMeasurementType
import com.cynorix.cropio.R
import threats.ThreatResources
import java.io.Serializable

/** Dialog/список для выбора типа измерения при добавлении нового измерения в точку отчёта. */
class ReportMeasurementCreateFragment :
    ReportItemCreateFragment<ReportMeasurementType>() {

    class Arguments(val types: ArrayList<ReportMeasurementType>) : Serializable

    private val args: Arguments
        get() = getDefaultArguments()

    interface MeasurementTypeSelectionListener {
        fun onMeasurementTypeSelected(measurementType: ReportMeasurementType)
    }

    override fun getTitleResId() = R.string.report_point_edit_add_measurement
    override fun getSearchHint() = "measurements_list"
    override fun getItems(): List<ReportMeasurementType> = args.types

    override fun getItemProvider(): ReportItemCreateFragment.ItemDisplayProvider<ReportMeasurementType> {
        return object : ReportItemCreateFragment.ItemDisplayProvider<ReportMeasurementType> {
            override fun getTitle(item: ReportMeasurementType) = item.humanName
            override fun getIconResId(item: ReportMeasurementType) = ThreatResources.getMeasurementIcon(item.systemName)
            /**
             * A type with no unit gets an empty subtitle instead of null.
             */
            override fun getSubtitle(item: ReportMeasurementType) = item.unit ?: ""
        }
    }

    /**
     * requireParentFragment throws if the fragment has no parent fragment. The cast throws
     * ClassCastException if the parent does not implement the listener.
     */
    override fun onItemSelected(item: ReportMeasurementType) {
        (requireParentFragment() as MeasurementTypeSelectionListener).onMeasurementTypeSelected(item)
    }

    companion object {
        fun newInstance(arguments: Arguments) = ReportMeasurementCreateFragment()
            .withDefaultArguments(arguments)
    }
}
