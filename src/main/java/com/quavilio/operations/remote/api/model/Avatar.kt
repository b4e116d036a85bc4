/*
 * Stores an avatar's JSON as text in a single column and turns it back into a URL when asked.
 */
package com.quavilio.operations.remote.api.model

import com.quavilio.operations.remote.api.deserializer.BasePhotoUrlDeserializer
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = Entity.AVATAR)
class Avatar : Entity() {

    @DatabaseField(columnName = AVATAR, dataType = DataType.STRING)
    private var avatar = ""

    /**
     * Keeps the JSON text of the incoming node's nested "avatar" child, or "" when that child is
     * missing.
     */
    @JsonSetter(AVATAR)
    private fun setAvatar(jsonNode: JsonNode) {
        this.avatar = jsonNode.get(AVATAR)?.toString() ?: ""
    }

    /**
     * Parses the stored text with a new ObjectMapper on every call, then lets extractUrl choose by
     * type, such as TYPE_THUMB.
     */
    fun getAvatar(type: String?): String? {
        val node = ObjectMapper().readTree(avatar)
        return BasePhotoUrlDeserializer.extractUrl(node, type)
    }

    companion object {
        internal const val TYPE_THUMB = "thumb"
    }
}
