/*
 * Base class with no-op hooks for validating one sync entity, or a list of them together with
 * their DAO.
 */
package app.operations.data

import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.remote.api.model.SyncEntity

abstract class SyncEntityValidator {

    open fun <T: SyncEntity> validate(entity: T) { }

    open fun <T: SyncEntity> validateAll(entities: List<T>, dao: AbstractSyncItemDAO<T>) { }
}
