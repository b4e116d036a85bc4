package daomethods

import com.quavilio.operations.remote.api.model.SyncEntity

/** The DAO queries a child node of the upload tree needs. */
interface DaoMethods<T : SyncEntity> : ChildIdFinder<T>
