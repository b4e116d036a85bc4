package cleanup

import app.export.operation.OperationExporter
import hi.e_2
import ki.b_2

class DatabaseCleanup(private val connectionSource: b_2) : SyncCleanup() {
    override fun cleanup(id: Int) {
        // The export runs with HardDeleteStrategy, so every entity it visits is deleted rather
        // than marked.
        e_2.b(connectionSource) {
            OperationExporter.export(id, HardDeleteStrategy())
        }

    }
}
