/*
 * Holds a locally kept field group in local_group, serialized with its name and the server id of
 * its folder.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "local_group")
class LocalGroup : SyncEntity() {
    companion object {
        const val FOLDER_SERVER_ID = "folder_server_id"
        const val NAME = "name"
    }

    /**
     * Stored as folder_server_id but sent as group_folder_id; NON_DEFAULT drops it from JSON while
     * it is 0.
     */
    @JsonProperty(value = "group_folder_id")
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @DatabaseField(columnName = FOLDER_SERVER_ID, dataType = DataType.INTEGER)
    var groupFolderId: Int = 0

    @JsonProperty(value = NAME)
    @DatabaseField(columnName = NAME, dataType = DataType.STRING)
    var name: String = ""
}
