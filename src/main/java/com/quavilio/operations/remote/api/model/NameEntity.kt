package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField

/**
 * A server entity with a name ("name" is both the JSON key and the column). Equality stays the
 * id-only one of [Entity].
 */
abstract class NameEntity : Entity() {

    @DatabaseField(columnName = NAME, dataType = DataType.STRING)
    @JsonProperty(NAME)
    private var nameValue: String? = null

    /** Never null: a missing name reads as "". */
    var name: String
        get() = validate(nameValue)
        set(value) {
            nameValue = value
        }

    override fun toString(): String = "NameEntity{name='$nameValue'} " + super.toString()

    companion object {
        const val NAME = "name"
    }
}
