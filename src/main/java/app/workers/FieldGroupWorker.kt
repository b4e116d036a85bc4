/*
 * Syncs field groups through DataApiWorker and, once a download completes, resets the stored group
 * selection to its default.
 */
package app.workers

import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.db.dao.GroupDAO
import com.quavilio.operations.remote.DataApiWorker
import com.quavilio.operations.remote.Mode
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.Group
import com.quavilio.operations.remote.worker.base.WorkerId

import groups.GroupSelection

class FieldGroupWorker(
    mode: Mode,
    dao: GroupDAO,
    apiClient: ApiClient,
    prefsHandler: SharedPreferencesHandler
) :
    DataApiWorker<Group>(WorkerId.FIELD_GROUPS, mode, dao, apiClient, "field_groups") {
    private val prefs = prefsHandler
    override fun onComplete() {
        super.onComplete()
        // The reset runs after the base completion logic and only in DOWNLOAD mode; other modes
        // leave the saved selection as it was.
        if (mode == Mode.DOWNLOAD) {
            prefs.setSelectedGroups(GroupSelection.createDefault())
        }
    }
}
