/*
 * Pairs an icon drawable resource id with a color resource id.
 */
package weather

data class WeatherConditionUiProperty(val iconDrawableId: Int, val colorId: Int)
