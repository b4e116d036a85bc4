/*
 * Bundles a title, condition icon and color, wind angle and speed text.
 */
package weather

data class WeatherTitle(
    val title: String,
    val conditionProperty: WeatherConditionUiProperty,
    val windAngle: Float,
    val windSpeed: String
)
