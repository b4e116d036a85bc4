/*
 * Finds visible plant threats of one type whose name or latin name contains a search text and
 * which fit a crop. A raw SQL query returns only ids, which getByIds2 turns into entities. A
 * SQLException is logged and gives an empty list.
 */
package com.quavilio.operations.db.dao

import analytics.Logger
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.PlantThreat
import com.quavilio.operations.remote.api.model.ThreatType
import java.sql.SQLException
import java.util.Locale

open class PlantThreatDAO @Throws(SQLException::class)
constructor(connectionSource: com.j256.ormlite.support.ConnectionSource, dataClass: Class<PlantThreat>) : AbstractDAO<PlantThreat>(connectionSource, dataClass) {
	override fun getById(id: Long): PlantThreat {
		val plantThreat = super.getById(id)
		return plantThreat ?: PlantThreat()
	}

	@Suppress("SqlResolve")
	open fun getByThreatType(threatType: ThreatType, cropId: Int, nameQuery: String): List<PlantThreat> {
		var plantThreats: List<PlantThreat>?
		plantThreats = null
		try {
			// Locale.ROOT keeps the lowercased enum name the same whatever the device locale.
			val threatTypeValue = threatType.name.lowercase(Locale.ROOT)
			// single quotes are doubled so the filter stays inside the SQL string literal
			val escapedQuery = nameQuery.replace("'", "''")
			// When the LEFT JOIN finds no assignment, vulnerable_crop_id is NULL, the nested
			// comparison is not true, and the count of 0 lets the threat through alongside threats
			// assigned to cropId.
			val result = queryRaw(
				"""
                SELECT plant_threat.id FROM plant_threat
                LEFT JOIN plant_threat_crop_assignment ON plant_threat_crop_assignment.plant_threat_id = plant_threat.id

                WHERE threat_type = '$threatTypeValue'
                AND (name LIKE '%${escapedQuery}%' OR latin_name LIKE '%${escapedQuery}%')
                AND visible = 'true' AND (plant_threat_crop_assignment.vulnerable_crop_id = ${cropId}
                OR (SELECT COUNT(*) WHERE plant_threat_crop_assignment.vulnerable_crop_id = vulnerable_crop_id) = 0)
            """.trimIndent()
			)
			val plantThreatIds = result.results.map {
				it[0].toInt()
			}

			plantThreats = getByIds2(plantThreatIds)
		} catch (e: SQLException) {
			Logger.error(PlantThreatDAO::class.java, "error while selecting by type", e)
		}
		// Stays null after a failure, which becomes an empty list here.
		return plantThreats ?: ArrayList()
	}
}
