/*
 * Builds a ReportMeasurementType for one measurement type id: the type row comes from this DAO,
 * and its fields come from a raw SQL query on the value-type table joined to unit names. The
 * optional calculated-value unit name is read through the measurement unit DAO. Stored strings are
 * converted to the RecordType and DataType enums, and JSON columns are parsed with Jackson.
 * Unknown enum text, a bad JSON column or a missing row makes the call throw instead of returning
 * a partial result.
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.ScoutReportMeasurementType
import com.quavilio.operations.remote.api.model.SelectableItem
import com.quavilio.operations.ui.scout.report.data.model.measurement.DataType
import com.quavilio.operations.ui.scout.report.data.model.measurement.MeasurementField
import com.quavilio.operations.ui.scout.report.data.model.measurement.RecordType
import com.quavilio.operations.ui.scout.report.data.model.measurement.ReportMeasurementType
import com.fasterxml.jackson.databind.ObjectMapper
import database.DatabaseProvider
import java.sql.SQLException
import java.util.Locale

open class ScoutReportMeasurementTypeDAO @Throws(SQLException::class)
constructor(connectionSource: com.j256.ormlite.support.ConnectionSource,
            dataClass: Class<ScoutReportMeasurementType>) : AbstractDAO<ScoutReportMeasurementType>(connectionSource, dataClass) {
	/**
	 * Result columns are read by position, so the SELECT order and the indexes below must change
	 * together.
	 */
	private fun getMeasurementFields(id: Int): List<MeasurementField> {
		// LEFT JOIN keeps fields that have no unit; for them unit_name is null and becomes an
		// empty string.
		val query =
			"""
            SELECT 
            scout_report_measurement_value_type.human_name,
            scout_report_measurement_value_type.system_name,
            scout_report_measurement_value_type.data_type, 
            scout_report_measurement_value_type.select_list_items, 
            scout_report_measurement_value_type.validation_rules, 
            scout_report_measurement_value_type.validation_descriptions, 
            scout_report_measurement_value_type.description,
            scout_report_measurement_value_type.id,

            unit.human_name as unit_name

            FROM scout_report_measurement_value_type
            LEFT JOIN unit ON scout_report_measurement_value_type.unit_id = unit.id
            WHERE scout_report_measurement_value_type.scout_report_measurement_type_id = """.trimIndent() +
							"""$id
        """.trimIndent()
		val mapper = ObjectMapper()
		val results = queryRaw(query)
		val fields: MutableList<MeasurementField> = ArrayList()
		for (result in results) {
			val humanName = result[0]
			val systemName = result[1]
			val dataTypeString = result[2]
			val selectableItemsJson = result[3]
			val validationRulesJson = result[4]
			val validationDescriptionsJson = result[5]
			val description = result[6]
			// The raw query returns every column as text, so the id is parsed here.
			val fieldId = result[7].toInt()
			val unitName = result[8] ?: ""
			val listItems: List<SelectableItem> = mapper.readValue(selectableItemsJson, SelectableItemListType())
			val validationDescriptions =
				validationDescriptionsJson?.let { mapper.readValue<List<String>>(it, StringListType()) } ?: emptyList()
			// The stored text must match a DataType constant once uppercased, so "abc" looks up
			// ABC; an unknown name throws IllegalArgumentException.
			val dataType = DataType.valueOf(dataTypeString.uppercase(Locale.ROOT))
			fields.add(MeasurementField(
				humanName,
				systemName,
				unitName,
				description,
				dataType,
				listItems,
				validationRulesJson,
				validationDescriptions,
				fieldId))
		}
		return fields
	}

	fun getReportMeasurementType(id: Int): ReportMeasurementType {
		val measurementType = getById(id.toLong())
		val fields = getMeasurementFields(measurementType.id)
		val unitId = measurementType.calculatedValueUnitId
		val calculatedValueUnit: String?
		calculatedValueUnit = if (unitId != null) {
			// The unit row is looked up by the type's calculatedValueUnitId, and its human name
			// becomes the calculated-value unit.
			DatabaseProvider.getInstance().scoutReportMeasurementUnitDao.getById(unitId.toLong()).humanName
		} else {
			null
		}
		// Unlike the data type above, this uses the default locale for uppercasing; unknown record
		// types throw.
		val recordType = RecordType.valueOf(measurementType.recordType.uppercase(Locale.getDefault()))
		val expression = measurementType.calculatedValueExpression

		// Missing unit names and expressions become empty strings, so the model never holds null
		// for them.
		return ReportMeasurementType(
			measurementType.humanName,
			measurementType.systemName,
			recordType,
			calculatedValueUnit ?: "",
			measurementType.roundPrecision,
			expression ?: "",
			fields,
			measurementType.id)
	}
}
