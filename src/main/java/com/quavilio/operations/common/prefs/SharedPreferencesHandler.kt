/*
 * Keeps the app's user settings in one SharedPreferences file and exposes them as typed Kotlin
 * properties. Most settings are delegated properties: their inner delegate classes read through
 * PreferenceStore on every get and write on every set, so nothing is cached here. Dates, language
 * and group selection have hand-written accessors on the same store, and recent and favourite
 * field lists go through helper objects that share the same SharedPreferences. The companion holds
 * one lazily built instance, which callers reach through getInstance, get or instance.
 */
package com.quavilio.operations.common.prefs

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.ui.field.favs.manager.RecentFieldsManager
import com.cynorix.cropio.R
import app.prefs.IntListPreference
import java.time.LocalDateTime
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.reflect.KProperty
import app.util2.CalendarHandler
import groups.GroupSelection

class SharedPreferencesHandler(sharedPreferences: SharedPreferences) : PreferenceStore(sharedPreferences) {

	/**
	 * The companion's single instance is built through this constructor, which reads the default
	 * preferences file of the application context.
	 */
	constructor() : this(PreferenceManager.getDefaultSharedPreferences(CropioApplication.appContext))

	private val recentFields = RecentFieldsManager(sharedPreferences, "recent_fields")
	val getRecentFields get() = recentFields.getRecentFields()
	private val favouriteFields = IntListPreference(sharedPreferences, "favourite_fields")

	val getFavouriteFields get() = favouriteFields.ids
	fun isFavouriteField(id: Int) = favouriteFields.containsId(id)
	fun setFavouriteField(id: Int, value: Boolean) {
		favouriteFields.setIncluded(id, value)
	}

	/**
	 * The stored key decides where a value lives, not the property name. For example, loggedIn
	 * reads installation_complete, so renaming a property is harmless, but changing a key string
	 * leaves values saved earlier unread.
	 */
	var authToken by StringPreference("auth_token", "")
	var drawerIntroduced by BooleanPreference("drawer_introduced", false)
	var mapboxTilesDbPath by StringPreference("mapbox_db_name", "")
	var userEmail by StringPreference("user_email", "")
	var companyId by IntPreference("company_id", 0)
	var companyCountry by StringPreference("company_country", "")
	var company by StringPreference("company", "")
	var userId by IntPreference("user_id", 0)
	var loggedIn by BooleanPreference("installation_complete", false)
	var title by StringPreference("title", "")
	var useCurrentDate by BooleanPreference("use_current_date", true)
	var isAdvancedGroupSelectionModeActive by BooleanPreference("group_list_mode", false)
	var isErrorLocalizationLoaded by BooleanPreference("loaded_error_localization", false)
	var additionalObjectVisibility by BooleanPreference("add_object_visibility", true)
	var tenant by StringPreference("tenant", "")
	var minimumUpdateNotificationTime by LongPreference("min_update_notif_time", 0L)
	var tilesInterval by StringPreference("tiles_interval", "")
	var reportsOutsideOfFieldAllowed by BooleanPreference("reports_out_of_field_allowed", false)
	var photosFromFileSystemAllowed by BooleanPreference("report_photos_from_fs_allowed", false)
	/**
	 * Both the key and the default come from resources when the handler is built, and because this
	 * is a val it is only read here.
	 */
	val copyPhotosToGallery by BooleanPreference(CropioApplication.appContext.getString(R.string.pref_copy_photos),
			CropioApplication.appContext.resources.getBoolean(R.bool.pref_copy_photos_default_value))

	private val satImagesPeriodMonthsInternal by StringPreference(
			CropioApplication.get().getString(R.string.pref_sat_images_period), CropioApplication.get().getString(R.string.pref_sat_images_period_default))

	/**
	 * The period is saved as a string, so a value such as "6" becomes 6, and text that is not an
	 * integer makes toInt throw.
	 */
	val satImagesPeriodMonths get() = satImagesPeriodMonthsInternal.toInt()

	var mtfmiApplicationsEnabled by BooleanPreference("mtfmi_applications_enabled", false)

	val selectedDate: Date
		get() {
			val now = Date()
			// While useCurrentDate is set, the saved date is ignored. Otherwise the saved
			// selected_date is used, with the current time as the fallback.
			return if (useCurrentDate)
				now
			else
				getDate("selected_date", now.time)

		}

	val selectedGroups: GroupSelection
		get() {
			val set = getIntSet("selected_groups")
			return GroupSelection(set)
		}

	val selectedYear: Int get() {
		val calendar = Calendar.getInstance()
		calendar.time = selectedDate
		return calendar[Calendar.YEAR]
	}

	val language: String get() {
		val deviceLanguage = Locale.getDefault().language
		val prefLanguage = getString("language", deviceLanguage)
		// Only the listed codes pass; anything else gives en. Locale.language yields a bare code,
		// so a German device gives de and keeps it, while a Brazilian device gives pt, which is
		// not listed, and falls back to en. pt-BR applies only after it is saved through
		// setLanguage.
		return if (listOf("en", "es", "ru", "uk", "hu", "de", "pt-BR", "et").contains(prefLanguage))
			prefLanguage
		else
			"en"
	}

	val lastDataUpdateTime get() = getDate("last_data_update_time", 0L)

	fun setLanguage(language: String) {
		putString("language", language)
	}

	val lastUpdateTime: Date get() {
		// The weather time wins. Zero means it was never saved, so the data update time is used
		// instead, and if both are zero the result is the epoch.
		var time = getLong("last_weather_update_time", 0)
		if (time == 0L)
			time = getLong("last_data_update_time", 0L)
		return Date(time)
	}

	private fun saveCurrentDate(key: String) {
		putDate(key, CalendarHandler.getCurrentDate())
	}


	fun saveLastDataUpdateTime() {
		saveCurrentDate("last_data_update_time")
	}


	fun saveLastWeatherUpdateTime() {
		saveCurrentDate("last_weather_update_time")
	}

	fun addRecentField(value: Int) {
		recentFields.addRecentField(value)
	}

	/**
	 * Removes every key in this file, including the auth token and the recent and favourite field
	 * lists. apply updates memory at once and writes to disk in the background.
	 */
	fun clear() {
		val editor = sharedPreferences.edit()
		editor.clear()
		editor.apply()
	}
	fun setSelectedDate(value: Date) {
		putDate("selected_date", value)
	}

	fun saveSelectedDate(millis: Long) = putLong("selected_date", millis)

	fun saveUseCurrentDate(value: Boolean) {
		useCurrentDate = value
	}

	/** Recommendations are made by the signed-in user, who is their consultant. */
	fun getConsultantId(): Int = userId

	/** When mtfmi mix items were switched on for the company (ISO date-time); null while unknown. */
	fun getMtfmiMixItemsEnabledDate(): LocalDateTime? =
		getString("mtfmi_mix_items_enabled_date", "").takeIf { it.isNotEmpty() }?.let { LocalDateTime.parse(it) }

	fun setSelectedGroups(value: GroupSelection) {
		val strings = HashSet<String>()
		// A null ids collection stores an empty set, and ids are saved as decimal strings because
		// SharedPreferences stores only string sets.
		value.ids?.forEach { strings.add(it.toString()) }
		val editor = sharedPreferences.edit()
		editor.putStringSet("selected_groups", strings)
		editor.apply()
	}




	companion object {
		/**
		 * Kotlin's lazy initialises with synchronization by default, so one handler is built per
		 * process, on first access.
		 */
		private val instanceLazy = lazy { SharedPreferencesHandler() }

		@JvmStatic
		@Synchronized
		fun getInstance(): SharedPreferencesHandler {
			return loadInstance()
		}

		@JvmStatic
		fun get(): SharedPreferencesHandler = getInstance()

		/**
		 * Without the JvmName, this getter would compile to getInstance() and clash with the
		 * function above.
		 */
		@get:JvmName("instanceValue")
		val instance: SharedPreferencesHandler get() = getInstance()

		private fun loadInstance(): SharedPreferencesHandler {
			return instanceLazy.value
		}
	}


	/**
	 * Inner so it can call the outer store's getLong and putLong. The delegated property's name is
	 * ignored and only the key given here is used, and the three classes below follow the same
	 * pattern.
	 */
	private inner class LongPreference(private val key: String, private val defaultValue: Long) {
		operator fun getValue(thisRef: Any?, property: KProperty<*>): Long = getLong(key, defaultValue)

		operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
			putLong(key, value)
		}
	}

	private inner class IntPreference(private val key: String, private val defaultValue: Int) {
		operator fun getValue(thisRef: Any?, property: KProperty<*>): Int = getInt(key, defaultValue)

		operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
			putInt(key, value)
		}
	}

	private inner class StringPreference(private val key: String, private val defaultValue: String) {
		operator fun getValue(thisRef: Any?, property: KProperty<*>): String = getString(key, defaultValue)

		operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
			putString(key, value)
		}
	}

	private inner class BooleanPreference(private val key: String, private val defaultValue: Boolean) {
		operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = getBoolean(key, defaultValue)

		operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
			putBoolean(key, value)
		}
	}

}
