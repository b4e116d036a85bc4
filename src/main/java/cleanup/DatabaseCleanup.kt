/*
 * Removes an operation by exporting it with the hard-delete strategy inside one transaction on the
 * given connection source.
 */
package cleanup

import app.export.operation.OperationExporter
import com.j256.ormlite.misc.TransactionManager
import com.j256.ormlite.support.ConnectionSource

class DatabaseCleanup(private val connectionSource: ConnectionSource) : SyncCleanup() {
    override fun cleanup(id: Int) {
        TransactionManager.callInTransaction(connectionSource) {
            OperationExporter.export(id, HardDeleteStrategy())
        }

    }
}
