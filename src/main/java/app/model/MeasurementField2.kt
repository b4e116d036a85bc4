/*
 * Describes a measurement field with a system name, a display name, a data type and selectable
 * list items.
 */
package app.model

import com.quavilio.operations.remote.api.model.SelectableItem
import com.quavilio.operations.ui.scout.report.data.model.measurement.DataType

interface MeasurementField2 {
    val systemName: String
    val humanName: String
    val dataType: DataType
    val listItems: List<SelectableItem>
}
