package com.quavilio.operations.common.prefs

import android.content.SharedPreferences
import java.util.Date

/** Typed reads and writes on one SharedPreferences file; writes are applied asynchronously. */
open class PreferenceStore(val sharedPreferences: SharedPreferences) {

    fun getString(key: String, defaultValue: String): String = sharedPreferences.getString(key, defaultValue) ?: defaultValue

    fun putString(key: String, value: String?) = sharedPreferences.edit().putString(key, value).apply()

    fun getInt(key: String, defaultValue: Int): Int = sharedPreferences.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = sharedPreferences.edit().putInt(key, value).apply()

    fun getLong(key: String, defaultValue: Long): Long = sharedPreferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) = sharedPreferences.edit().putLong(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sharedPreferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()

    /** Dates are stored as epoch milliseconds. */
    fun getDate(key: String, defaultMillis: Long): Date = Date(getLong(key, defaultMillis))

    fun putDate(key: String, date: Date) = putLong(key, date.time)

    /** A set of ints stored as strings; null when nothing (or an empty set) is stored. */
    fun getIntSet(key: String): Set<Int>? =
        sharedPreferences.getStringSet(key, null)?.mapNotNull { it.toIntOrNull() }?.toSet()?.takeIf { it.isNotEmpty() }
}
