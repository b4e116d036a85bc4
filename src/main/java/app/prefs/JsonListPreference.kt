/*
 * Stores a list of integers as a JSON string under one SharedPreferences key, parsing it with
 * Jackson on every read and writing the whole list back with apply.
 */
package app.prefs

import android.content.SharedPreferences
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

open class JsonListPreference(
    private val sharedPrefs: SharedPreferences,
    private val key: String
) {

    private var json: String
        get() = sharedPrefs.getString(key, "").orEmpty()
        set(value) = sharedPrefs.edit().putString(key, value).apply()

    protected open fun readIds(): List<Int> = json.let { value ->
        if (value.isNotBlank()) {
            val objectMapper = ObjectMapper()
            val ids = objectMapper.readValue(value, IdListTypeReference())
            ids
        } else {
            ArrayList<Int>()
        }
    }

    protected open fun writeIds(ids: List<Int>) {
        json = ObjectMapper().writeValueAsString(ids)
    }

    /**
     * The subclassed TypeReference keeps the generic List<Int> type so Jackson knows the element
     * type.
     */
    private class IdListTypeReference : TypeReference<List<Int>>()
}
