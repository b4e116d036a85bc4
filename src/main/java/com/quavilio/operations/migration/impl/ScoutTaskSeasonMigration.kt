/*
 * Copies each scouting task's season from the "scouting_tasks" meta list onto the local task with
 * the same server id. Tasks are processed one page at a time through PagedListLoader and
 * updateSeasons.
 */
package com.quavilio.operations.migration.impl

import app.paging2.PagedListLoader
import com.quavilio.operations.db.dao.ScoutingTaskDAO
import com.quavilio.operations.migration.Migration
import com.quavilio.operations.migration.misc.EntityView
import com.quavilio.operations.remote.api.client.ApiClient
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ScoutTaskSeasonMigration(
        private val apiClient: ApiClient,
        private val dao: ScoutingTaskDAO
) : Migration(true) {

    override suspend fun migrate() {
        PagedListLoader(ScoutingTaskView::class.java) {
            apiClient.getMetaList("scouting_tasks", it)
        }.apply {
            loadAllPages { updateSeasons(it) }
        }
    }

    private fun updateSeasons(list: List<ScoutingTaskView>) {
        list.forEach { view ->
            dao.getByServerId(view.serverId)?.also {
                it.season = view.season
                dao.update(it)
            }
        }
    }

    private data class ScoutingTaskView @JsonCreator constructor(
            @JsonProperty("id")
            val serverId: Int = 0,
            @JsonProperty("season")
            val season: Int = 0
    ): EntityView
}
