/*
 * Stores a List<SelectableItem> in a text column as a JSON array and reads it back as typed items.
 * It is the list-specific counterpart of the general JSON column handler. Writing is plain Jackson
 * serialization, and reading parses with a fixed list type.
 */
package com.quavilio.operations.remote.api.persister

import com.quavilio.operations.remote.api.model.SelectableItem
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.j256.ormlite.field.FieldType
import com.j256.ormlite.field.SqlType
import com.j256.ormlite.field.types.StringType
import java.sql.SQLException

/**
 * Column handler to persist a collection of SelectableItem as serialized JSON
 */
class SelectableItemPersister : StringType(SqlType.STRING, arrayOf(String::class.java)) {
    /**
     * The subclass keeps the full generic type List<SelectableItem> at runtime, which a plain
     * Class object cannot carry.
     */
    class SelectableItemListTypeReference : TypeReference<List<SelectableItem>>()
    companion object {
        private val instance = SelectableItemPersister()

        @JvmStatic
        fun getSingleton(): SelectableItemPersister {
            return instance
        }
    }

    private val objectMapper = ObjectMapper()
    @Throws(SQLException::class)
    override fun javaToSqlArg(fieldType: FieldType, javaObject: Any): Any {
        return objectMapper.writeValueAsString(javaObject)
    }

    @Throws(SQLException::class)
    override fun sqlArgToJava(fieldType: FieldType, sqlArg: Any, columnPos: Int): Any {
        // Reading with the type reference makes each array element a SelectableItem instead of a
        // map. A stored value that is not a String fails the cast.
        return objectMapper.readValue<List<SelectableItem>>(sqlArg as String,
                SelectableItemListTypeReference())
    }
}
