/*
 * Gives data access for plant threat crop assignments on top of AbstractDAO, changing only lookup
 * by id, so a missing row yields a new empty assignment instead of null.
 */
package com.quavilio.operations.db.dao

import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.remote.api.model.PlantThreatCropAssignment
import java.sql.SQLException

class PlantThreatCropAssignmentDAO @Throws(SQLException::class)
constructor(connectionSource: com.j256.ormlite.support.ConnectionSource, dataClass: Class<PlantThreatCropAssignment>) : AbstractDAO<PlantThreatCropAssignment>(connectionSource, dataClass) {
	override fun getById(id: Long): PlantThreatCropAssignment {
		val itemTemplate = super.getById(id)
		return itemTemplate ?: PlantThreatCropAssignment()
	}
}
