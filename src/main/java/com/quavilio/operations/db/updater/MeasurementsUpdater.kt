/*
 * Migrates stored scout-report measurements to a schema where the per-value numeric columns become
 * one JSON map and the measurement type becomes a foreign key. rebuildMeasurementTables reads the
 * rows flagged loaded "false" and reshapes them. It then drops and recreates the measurement
 * table, adds the unit, type, template and value-type tables, and reinserts the rows flagged
 * "skip", with the type kept for now as a name string. updateDbBySkippingSkippedMeasurementPhotos
 * marks those measurements' photos "skip". Given the fetched type list, finishTransformation swaps
 * each stored name for its numeric id and resets the measurements and photos to "false". The
 * "skip" flag set by the first call is what the later two look for.
 */
package com.quavilio.operations.db.updater

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import analytics.Logger
import com.quavilio.operations.db.orm_helpers.forEachRow
import com.quavilio.operations.db.orm_helpers.getIntColumn
import com.quavilio.operations.db.orm_helpers.getStringColumn
import com.quavilio.operations.db.orm_helpers.mapRows
import com.quavilio.operations.migration.misc.EntityView
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

class MeasurementsUpdater(private val db: SQLiteDatabase) {
    companion object {
        /**
         * After old column names are moved into the value map, they are shortened to these keys,
         * and computeMeasurementValue reads the short linear-density ones. Two entries map to
         * number_of_plants. When a row has both, the productive-tillers one wins, because mapOf
         * keeps its listed order and it is renamed later.
         */
        private val keyAliases: Map<String, String> = mapOf(
            "density_of_planting_linear_row_width" to "row_width",
            "density_of_planting_linear_length_of_row" to "length_of_row",
            "density_of_planting_linear_rows_count" to "rows_count",
            "density_of_planting_linear_plants_in_rows" to "plants_in_rows",
            "rate_of_tillers_number_of_stems" to "number_of_stems",
            "rate_of_tillers_number_of_plants" to "number_of_plants",
            "rate_of_productive_tillers_number_of_heads" to "number_of_heads",
            "rate_of_productive_tillers_number_of_plants" to "number_of_plants",
            "yield_forecast_head_number" to "head_number",
            "yield_forecast_kernels_per_head" to "kernels_per_head",
            "yield_forecast_thousand_grain_weight" to "thousand_grain_weight"
        )

        /**
         * Old single-value columns: their numbers are moved into measurement_values and the
         * columns are then stripped from each row.
         */
        private val convertibleTypes = setOf(
            "density_of_planting_linear_row_width",
            "density_of_planting_linear_length_of_row",
            "density_of_planting_linear_rows_count",
            "density_of_planting_linear_plants_in_rows",
            "rate_of_productive_tillers_number_of_heads",
            "rate_of_productive_tillers_number_of_plants",
            "rate_of_tillers_number_of_stems",
            "rate_of_tillers_number_of_plants",
            "yield_forecast_head_number",
            "yield_forecast_kernels_per_head",
            "yield_forecast_thousand_grain_weight",
            "density_of_planting_square",
            "stems_density",
            "productive_stems_density",
            "plant_height",
            "ears_count",
            "ground_cover",
            "field_germination",
            "harvesting_humidity",
            "plants_density_estimate",
            "productivity"
        )

        /**
         * Measurement type names that get a _millions_per_ha or _thousands_per_ha suffix, chosen
         * from the computed value.
         */
        private val directValueTypes = setOf(
            "density_of_planting_square",
            "productive_stems_density",
            "density_of_planting_linear",
            "ears_count",
            "plants_density_estimate"
        )

        private fun renameKey(map: MutableMap<String, Double>, from: String, to: String) {
            // Does nothing when from is absent. Any value already under to is overwritten.
            map[from]?.let { value ->
                map.remove(from)
                map[to] = value
            }
        }

        /**
         * A zero divisor in the linear density formula yields Infinity or NaN. Both become 0.0,
         * which picks the thousands suffix.
         */
        private fun finiteOrZero(original: Double): Double =
            if (original.isInfinite() || original.isNaN()) 0.0 else original
    }

    /**
     * Adding a column that already exists fails in SQLite, so rebuildMeasurementTables can only
     * succeed once per database.
     */
    private fun addTemplateColumns() {
        db.execSQL("ALTER TABLE scout_report ADD scout_report_template_id integer")
        db.execSQL("ALTER TABLE scouting_task ADD scout_report_template_id integer")
    }

    private fun queryUnloadedMeasurements(): Cursor =
        db.rawQuery("""
                SELECT * FROM scout_report_point_measurement 
                WHERE loaded = "false" 
            """.trimIndent(), null)

    /**
     * Rows get this flag from rebuildMeasurementTables and keep it until finishTransformation
     * resets them.
     */
    private fun querySkippedMeasurements(): Cursor =
        db.rawQuery("""
                SELECT * FROM scout_report_point_measurement 
                WHERE loaded = "skip"  
            """.trimIndent(), null)

    /**
     * The ids of the skipped measurements are written straight into the IN list.
     */
    fun updateDbBySkippingSkippedMeasurementPhotos() {
        db.execSQL("""
                UPDATE photo SET loaded="skip"
                WHERE loaded = "false" AND photoable_type="photo" AND local_photoable_id IN(${querySkippedMeasurements().mapRows { it.getIntColumn("id") }.joinToString()})
            """.trimIndent()
        )
    }

    fun rebuildMeasurementTables() {
        addTemplateColumns()

        // The rows must be read and converted before the old table is dropped. The list holds them
        // in memory across the rebuild.
        val contentValues: List<ContentValues> = queryUnloadedMeasurements().measurementsToContentValues()
        db.execSQL("DROP INDEX `scout_report_point_measurement_server_id_idx`")
        db.execSQL("DROP TABLE `scout_report_point_measurement`")
        // The new table has no measurement_type or single-value columns. For now
        // scout_report_measurement_type_id holds a type name string, which SQLite's loose column
        // typing accepts.
        db.execSQL("CREATE TABLE `scout_report_point_measurement` (`description` VARCHAR , `idempotency_key` VARCHAR , `latitude` DOUBLE PRECISION , `local_scout_report_point_id` INTEGER , `longitude` DOUBLE PRECISION , `scout_report_measurement_type_id` INTEGER , `measurement_values` VARCHAR , `server_scout_report_point_id` INTEGER , `deleted` VARCHAR , `error_json` VARCHAR , `id` INTEGER PRIMARY KEY AUTOINCREMENT , `loaded` VARCHAR , `server_id` INTEGER , `updated_at` BIGINT )")
        db.execSQL("CREATE INDEX `scout_report_point_measurement_server_id_idx` ON `scout_report_point_measurement` ( `server_id` )")
        db.execSQL("CREATE TABLE `unit` (`description` VARCHAR , `human_name` VARCHAR , `record_type` VARCHAR , `system_name` VARCHAR , `id` INTEGER , `updated_at` BIGINT , PRIMARY KEY (`id`) )")
        db.execSQL("CREATE TABLE `scout_report_measurement_type` (`aasm_state` VARCHAR , `calculate_value_expression` VARCHAR , `calculated_value_unit_id` VARCHAR , `round_precision` INTEGER , `description` VARCHAR , `human_name` VARCHAR , `record_type` VARCHAR , `system_name` VARCHAR , `id` INTEGER , `updated_at` BIGINT , PRIMARY KEY (`id`) )")
        db.execSQL("CREATE TABLE `scout_report_template` (`description` VARCHAR , `name` VARCHAR , `id` INTEGER , `updated_at` BIGINT , PRIMARY KEY (`id`) )")
        db.execSQL("CREATE TABLE `scout_report_template_crop_assignment` (`crop_id` INTEGER , `scout_report_template_id` INTEGER , `id` INTEGER , `updated_at` BIGINT , PRIMARY KEY (`id`) )")
        db.execSQL("CREATE TABLE `scout_report_template_measurement_type_assignment` (`scout_report_measurement_type_id` INTEGER , `scout_report_template_id` INTEGER , `id` INTEGER , `updated_at` BIGINT , PRIMARY KEY (`id`) )")
        db.execSQL("CREATE TABLE `scout_report_measurement_value_type` (`data_type` VARCHAR , `scout_report_measurement_type_id` INTEGER , `select_list_items` VARCHAR , `unit_id` INTEGER , `validation_descriptions` VARCHAR , `validation_rules` VARCHAR , `description` VARCHAR , `human_name` VARCHAR , `record_type` VARCHAR , `system_name` VARCHAR , `id` INTEGER , `updated_at` BIGINT , PRIMARY KEY (`id`) )")

        // Each row carries its copied id column, so it keeps its old id, which the photo updates
        // match through local_photoable_id.
        contentValues.forEach {
            db.insert("scout_report_point_measurement", null, it)
        }
    }

    /**
     * Reads the old schema's columns, so it has to run on a cursor taken before the table is
     * dropped.
     */
    private fun Cursor.measurementsToContentValues(): List<ContentValues> {
        val mapper = ObjectMapper()
        return mapRows {
            ContentValues().apply contentValues@{
                // Every old column is copied first. The obsolete ones are removed below.
                DatabaseUtils.cursorRowToContentValues(it, this)
                val measurementValueType = getAsString("measurement_type")
                // Move the single value columns into a map serialized as measurement_values
                val measurementValues: MutableMap<String, Double> =
                    hashMapOf<String, Double>().apply {
                        convertibleTypes.forEach {
                            // A null or absent column gives null and is left out of the map. The
                            // remove still runs, so the column never reaches the new table.
                            this@contentValues.getAsDouble(it)?.let { value -> put(it, value) }
                            this@contentValues.remove(it)
                        }
                    }

                measurementValues.applyKeyAliases()
                // For example, rows_count 4 and plant_height 50 become
                // {"rows_count":4.0,"plant_height":50.0}. Key order follows the hash map.
                put("measurement_values", mapper.writeValueAsString(measurementValues))
                // Types in directValueTypes get a unit suffix from withDensityUnit. Other types
                // are stored as their plain name.
                put(
                    "scout_report_measurement_type_id",
                    measurementValueType.takeIf(directValueTypes::contains)
                        ?.let { it.withDensityUnit(measurementValues) }
                        ?: measurementValueType)
                remove("measurement_type")
                // Marks the row as converted but not yet resolved to a type id.
                put("loaded", "skip")
            }
        }
    }

    // Values of 100 and above are taken as millions per hectare, smaller ones as thousands
    private fun String.withDensityUnit(measurementValues: Map<String, Double>): String {
        // A missing key (from getValue) or an unexpected type is logged and counted as 0.0, giving
        // the thousands suffix.
        val value = try { computeMeasurementValue(this, measurementValues) } catch (e: Exception) { Logger.logException(MeasurementsUpdater::class.java, e); 0.0 }
        // Take row_width 15, length_of_row 1, rows_count 4 and plants_in_rows 60. That gives 60 /
        // (0.15 * 1 * 4) = 100, so the name becomes density_of_planting_linear_millions_per_ha.
        // With 59 plants the value is 98.3, which gives the thousands suffix.
        return if (value >= 100) "${this}_millions_per_ha"
            else "${this}_thousands_per_ha"
    }

    private fun computeMeasurementValue(
        measurementValueType: String,
        measurementValues: Map<String, Double>
    ): Double =
        when (measurementValueType) {
            "density_of_planting_linear" -> {
                val lineWidth = measurementValues.getValue("row_width")
                val rowLength = measurementValues.getValue("length_of_row")
                val rowsCount = measurementValues.getValue("rows_count")
                val plantsCount = measurementValues.getValue("plants_in_rows")
                // row_width is divided by 100 before it is multiplied by the row length and the
                // row count.
                finiteOrZero(
                    plantsCount /
                            ((lineWidth / 100.0) *
                                    rowLength *
                                    rowsCount)
                )
            }
            "density_of_planting_square" -> measurementValues.getValue("density_of_planting_square")
            "ears_count" -> measurementValues.getValue("ears_count")
            "productive_stems_density" -> measurementValues.getValue("productive_stems_density")
            "plants_density_estimate" -> measurementValues.getValue("plants_density_estimate")
            else -> throw IllegalArgumentException()
        }

    /**
     * Renames are applied in the alias map's listed order, which decides the number_of_plants
     * collision.
     */
    private fun MutableMap<String, Double>.applyKeyAliases() =
        keyAliases.asIterable()
            .forEach {
                renameKey(this, it.key, it.value)
            }

    /**
     * Jackson-built pair of system name and id. finishTransformation matches measurement rows to
     * it by name.
     */
    data class ScoutReportMeasurementTypeView @JsonCreator constructor(
        @JsonProperty(value = "system_name") val systemName: String,
        @JsonProperty(value = "id") val id: Int
    ) : EntityView

    /**
     * Expects the rows left at "skip" by rebuildMeasurementTables, with a type name string in
     * scout_report_measurement_type_id.
     */
    fun finishTransformation(measurementTypes: List<ScoutReportMeasurementTypeView>) {
        val skippedIds = mutableListOf<Int>()
        querySkippedMeasurements().forEachRow {
            // Holds the row's id column. It selects the row to update and is kept to find the
            // row's photos later.
            val measurementTypeId = it.getIntColumn("id")
            val measurementTypeKey = it.getStringColumn("scout_report_measurement_type_id")
            skippedIds.add(measurementTypeId)
            db.update(
                "scout_report_point_measurement",
                ContentValues().apply {
                    // A name with no matching system_name stores 0.
                    put("scout_report_measurement_type_id", measurementTypes.find { it.systemName == measurementTypeKey }?.id ?: 0)
                    // Puts the row back in the "false" set that queryUnloadedMeasurements selects.
                    put("loaded", "false")
                },
                "id = $measurementTypeId", null)
        }

        // One ContentValues is reused for every photo update.
        val photoValues = ContentValues().apply {
            put("loaded", "false")
        }
        skippedIds.forEach {
            // Resets only photos still flagged "skip" that have photoable_type
            // DralaLioPointMeasurement and this measurement id.
            db.update(
                "photo",
                photoValues,
                "loaded = 'skip' AND photoable_type='DralaLioPointMeasurement' AND local_photoable_id=" + it,
                null
            )
        }
    }

}
