/*
 * Syncs plant threats, requesting only those whose visible flag is true.
 */
package app.workers

import com.quavilio.operations.db.dao.PlantThreatDAO
import com.quavilio.operations.remote.DataApiWorker
import com.quavilio.operations.remote.Mode
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.PlantThreat
import com.quavilio.operations.remote.worker.base.WorkerId

class PlantThreatWorker(
    mode: Mode,
    dao: PlantThreatDAO,
    apiClient: ApiClient
) :
    DataApiWorker<PlantThreat>(WorkerId.PLANT_THREATS, mode, dao, apiClient, "plant_threats") {
    /**
     * One map, built with the worker and handed back unchanged by each queryParams call; adding a
     * filter means adding an entry here.
     */
    private val filters = mapOf("visible" to "true")
    override fun queryParams(): Map<String, String> {
        return filters
    }
}
