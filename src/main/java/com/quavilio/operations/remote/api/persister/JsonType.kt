/*
 * Stores any field value in a text column as JSON. On write, Jackson turns the object into a
 * string; on read, the string is parsed back into the field's declared class. A single shared
 * instance does both directions.
 */
package com.quavilio.operations.remote.api.persister

import com.fasterxml.jackson.databind.ObjectMapper
import com.j256.ormlite.field.FieldType
import com.j256.ormlite.field.SqlType
import com.j256.ormlite.field.types.StringType
import java.sql.SQLException

/**
 * Column handler to persist objects in a text database column as serialized JSON string
 */
class JsonType : StringType(SqlType.STRING, arrayOf(String::class.java)) {
    companion object {
        private val instance = JsonType()

        @JvmStatic
        fun getSingleton(): JsonType {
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
        // fieldType.type is only the erased class, so a List field would come back with untyped
        // map elements instead of model objects.
        return objectMapper.readValue(sqlArg as String, fieldType.type)
    }
}
