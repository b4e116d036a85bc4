/*
 * Copies each scouting task's agro operation id and automatic task id from the "scouting_tasks"
 * meta list onto the local task with the same server id. Pages arrive through PagedListLoader and
 * go straight to updateTasks. That method reads, modifies and updates one stored row per view,
 * with no transaction around the pages.
 */
package com.quavilio.operations.migration.impl

import app.paging2.PagedListLoader
import com.quavilio.operations.db.dao.ScoutingTaskDAO
import com.quavilio.operations.migration.Migration
import com.quavilio.operations.migration.misc.EntityView
import com.quavilio.operations.remote.api.client.ApiClient
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ScoutTaskAgroOperationMigration(
        private val apiClient: ApiClient,
        private val dao: ScoutingTaskDAO
) : Migration(true) {

    override suspend fun migrate() {
        PagedListLoader(ScoutingTaskView::class.java) {
            apiClient.getMetaList("scouting_tasks", it)
        }.apply {
            loadAllPages {
                updateTasks(it)
            }
        }
    }

    private fun updateTasks(list: List<ScoutingTaskView>) {
        list.forEach { view ->
            if (view.agroOperationId == null && view.automaticTaskId == null) {
                return@forEach
            }
            val task = dao.getByServerId(view.serverId)
            // Server tasks that have no local row are ignored rather than created.
            if (task != null) {
                task.agroOperationServerId = view.agroOperationId
                task.automaticTaskId = view.automaticTaskId
                dao.update(task)
            }
        }
    }

    private data class ScoutingTaskView @JsonCreator constructor(
            @JsonProperty("id")
            val serverId: Int = 0,
            @JsonProperty("agro_operation_id")
            val agroOperationId: Int? = null,
            @JsonProperty("automatic_scouting_task_id")
            val automaticTaskId: Int? = null
    ) : EntityView
}
