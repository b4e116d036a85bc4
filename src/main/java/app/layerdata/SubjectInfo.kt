package app.layerdata

import com.quavilio.operations.ui.map.layer.model.FieldMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.GroupMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject
import database.DatabaseProvider

/** The groups and fields a map layer subject covers. */
class SubjectInfo(val groupIds: Set<Int>, val fieldIds: Set<Int>)

/** A field's own group, or the selected groups (every group when all are selected). */
fun MapLayerSubject.groupIds(): Set<Int> {
    val daoHelper = DatabaseProvider.helper
    return when (this) {
        is FieldMapLayerSubject -> setOfNotNull(daoHelper.fieldDao.getById(fieldId)?.groupId)
        is GroupMapLayerSubject -> currentSelection().ids ?: daoHelper.groupDao.getAllIdSet()
    }
}

fun MapLayerSubject.subjectInfo(): SubjectInfo {
    val groupIds = groupIds()
    val fieldIds = when (this) {
        is FieldMapLayerSubject -> setOf(fieldId)
        is GroupMapLayerSubject -> groupIds.flatMap { id ->
            DatabaseProvider.helper.fieldDao.getFieldsByGroup(id).map { it.id }
        }.toSet()
    }
    return SubjectInfo(groupIds, fieldIds)
}
