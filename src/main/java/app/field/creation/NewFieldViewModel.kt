/*
 * Collects the location, description and group from the field-creation steps and saves them as a
 * new local field. saveField builds a LocalField with a GeoJSON boundary, a geodesic area and a
 * fresh idempotency key. It then runs SaveFieldCallable in one database transaction, which
 * resolves the group to a local group row and inserts the field pointing at it.
 */
package app.field.creation

import android.app.Application
import analytics.Logger
import androidx.lifecycle.AndroidViewModel
import database.DatabaseProvider
import net.sf.geographiclib.Geodesic
import net.sf.geographiclib.PolygonArea
import com.quavilio.operations.common.utils.require
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.db.dao.LocalGroupDAO
import com.quavilio.operations.remote.api.model.LocalField
import com.quavilio.operations.remote.api.model.LocalGroup
import com.quavilio.operations.ui.field.creation.model.ExistingGroup
import com.quavilio.operations.ui.field.creation.model.ExistingLocalGroup
import com.quavilio.operations.ui.field.creation.model.Group
import com.quavilio.operations.ui.field.creation.model.NewFieldDescription
import com.quavilio.operations.ui.field.creation.model.NewFieldLocation
import com.quavilio.operations.ui.field.creation.model.NewLocalGroup
import com.quavilio.operations.ui.ralsarix.manager.PlanmeterManager
import com.quavilio.operations.upload.ModificationStatus
import com.j256.ormlite.misc.TransactionManager
import com.mapbox.geojson.MultiPolygon
import java.util.UUID
import java.util.concurrent.Callable
import kotlin.math.abs
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class NewFieldViewModel(application: Application) : AndroidViewModel(application), KoinComponent {
    private val crashReporter: Logger = get()
    /**
     * All three must be set before saveField; if any is null, saveField returns without saving or
     * reporting anything.
     */
    var newFieldLocation: NewFieldLocation? = null
    var newFieldDescription: NewFieldDescription? = null
    var group: Group? = null

    fun saveField() {
        val daoHelper = DatabaseProvider.get()

        val newFieldDescription = this.newFieldDescription
        val newFieldLocation = this.newFieldLocation
        val group = this.group

        if (newFieldDescription == null || newFieldLocation == null || group == null) {
            return
        }

        val field = LocalField().apply {
            description = newFieldDescription.description
            name = newFieldDescription.name

            this.geoJson = newFieldLocation.asMultiPolygon().toJson()

            // A new key on every call, so calling saveField twice creates two fields with
            // different keys.
            idempotencyKey = UUID.randomUUID().toString()
            // Reads the geoJson assigned just above, so that assignment must come first. Any parse
            // or geometry error is logged, and the area is stored as 0.0 instead of aborting the
            // save.
            tillableArea = try {
                calculateTillableArea(geoJson)
            } catch (exception: Exception) {
                crashReporter.logError(LocalField::class.java, exception)
                0.0
            }
            modificationStatus = ModificationStatus.CREATED
        }

        val localGroupDao = daoHelper.localGroupDao

        // The group insert and the field insert commit together. If either throws, both are rolled
        // back and the exception reaches the caller on the calling thread.
        TransactionManager.callInTransaction(daoHelper.connectionSource, SaveFieldCallable(group, localGroupDao, field, daoHelper))
    }

    private fun calculateTillableArea(geoJson: String): Double {
        val multiPolygon = MultiPolygon.fromJson(geoJson)
        // false makes PolygonArea treat the points as a closed polygon rather than a polyline. The
        // repeated closing point only adds a zero-length edge, so the area is unchanged.
        val area = PolygonArea(Geodesic.WGS84, false).apply {
            // Only the first polygon's outer ring is measured, which is the only ring
            // asMultiPolygon produces.
            multiPolygon.polygons().first().outer().require().coordinates().forEach {
                AddPoint(it.latitude(), it.longitude())
            }
        }.Compute().area

        // Compute() returns square metres with a sign that depends on ring direction, so a
        // clockwise and a counter-clockwise outline give the same value after abs.
        return PlanmeterManager.toHectares(abs(area))
    }

    private class SaveFieldCallable(private val group: Group,
                                    private val localGroupDao: LocalGroupDAO,
                                    private val field: LocalField,
                                    private val daoHelper: DAOHelper) : Callable<Unit> {
        override fun call() {
            // Each group kind ends as a local group row id: looked up or mirrored, newly created,
            // or taken directly.
            val localGroupId = when (group) {
                is ExistingGroup -> {
                    val group = group as ExistingGroup
                    val groupId = group.serverId
                    val localGroup = localGroupDao.getByServerId(groupId)
                    // A server group without a local copy gets a mirror row with status NONE. Its
                    // id is filled in by create, which assigns the generated key to the object.
                    localGroup?.id ?: run {
                        LocalGroup().apply {
                            name = group.name
                            serverId = groupId
                            modificationStatus = ModificationStatus.NONE
                            localGroupDao.create(this)
                        }.id
                    }
                }
                is NewLocalGroup -> {
                    val group = group as NewLocalGroup
                    LocalGroup().apply {
                        name = group.name

                        // The folder id is optional; without a folder item the group is saved with
                        // no folder.
                        val folderItem = group.folderServerItem
                        if (folderItem != null) {
                            this.groupFolderId = folderItem.id
                        }
                        idempotencyKey = UUID.randomUUID().toString()
                        modificationStatus = ModificationStatus.CREATED
                        localGroupDao.create(this)
                    }.id
                }
                is ExistingLocalGroup -> (group as ExistingLocalGroup).localGroupId
            }
            // Set only after the group is resolved, so the field can reference a group row created
            // inside this same transaction.
            field.localGroupId = localGroupId
            daoHelper.localFieldDao.create(field)
        }
    }
}
