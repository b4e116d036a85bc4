package subjects

import com.quavilio.operations.ui.map.layer.model.FieldMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.GroupMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject
import database.DatabaseProvider
import groups.GroupSelection

/** The groups and fields a map layer subject covers. */
object SubjectMapper {

    /** A field's own group, or the group subject's selection. */
    @JvmStatic
    fun toGroupSelection(subject: MapLayerSubject): GroupSelection = when (subject) {
        is FieldMapLayerSubject -> GroupSelection.single(DatabaseProvider.getDaoHelper().fieldDao.getById(subject.fieldId.toLong())!!.groupId)
        is GroupMapLayerSubject -> subject.currentSelection()
    }

    /** The field itself, or every field of the selected groups (of all groups for ALL). */
    @JvmStatic
    fun selectedIds(subject: MapLayerSubject): List<Long> = when (subject) {
        is FieldMapLayerSubject -> listOf(subject.fieldId.toLong())
        is GroupMapLayerSubject -> {
            val fieldDao = DatabaseProvider.getDaoHelper().fieldDao
            val selection = subject.currentSelection()
            val fields = selection.fieldGroupIds?.flatMap { fieldDao.getFieldsByGroup(it) } ?: fieldDao.queryForAll()
            fields.map { it.id.toLong() }
        }
    }
}
