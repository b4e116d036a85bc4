package weather

import com.cynorix.cropio.R

// Maps the textual weather condition to its icon and color; unknown conditions are shown as clear
fun toWeatherConditionUiProperty(condition: String): WeatherConditionUiProperty = when (condition) {
    "Cloudy, thunderstorms with wet snow",
    "Overcast, thunderstorms with snow",
    "Cloudy, thunderstorms with snow",
    "Overcast, thunderstorms with wet snow",
    "Partly cloudy, possible thunderstorms with snow",
    "Partly cloudy, possible thunderstorms with wet snow" -> WeatherConditionUiProperty(
        R.drawable.ic_weather_thunderstorm_with_snow,
        R.color.weather_thunderstorm
    )
    "Mostly clear, slight possibility of snow showers",
    "Mostly clear, slight possibility of rain",
    "Mostly clear, slight possibility of snow",
    "Mostly clear, possible thunderstorms with wet snow",
    "Mostly clear, slight possibility of wet snow",
    "Mostly clear, slight possibility of showers",
    "Mostly clear, slight possibility of light wet snow",
    "Mostly clear, slight possibility of light rain",
    "Mostly clear, slight possibility of light snow",
    "Mostly clear, slight possibility of wet snow showers",
    "Mostly clear, possible thunderstorms with rain",
    "Mostly clear, possible thunderstorms with snow" -> WeatherConditionUiProperty(
        R.drawable.ic_weather_mostly_clear,
        R.color.weather_partly_cloudy
    )
    "Partly cloudy and wet snow showers",
    "Cloudy and wet snow showers",
    "Cloudy and snow",
    "Cloudy and snow showers",
    "Partly cloudy and snow showers",
    "Overcast and wet snow showers",
    "Overcast and snow",
    "Partly cloudy and wet snow",
    "Overcast and snow showers",
    "Cloudy and wet snow",
    "Partly cloudy and snow",
    "Overcast and wet snow" -> WeatherConditionUiProperty(
        R.drawable.ic_weather_snow,
        R.color.weather_snow
    )
    "Overcast, thunderstorms with rain",
    "Cloudy, thunderstorms with rain",
    "Partly cloudy, thunderstorms with rain",
    "Partly cloudy, possible thunderstorms with rain" -> WeatherConditionUiProperty(
        R.drawable.ic_weather_thunderstorm_with_rain,
        R.color.weather_thunderstorm
    )
    "Cloudy and rain",
    "Overcast and rain",
    "Partly cloudy and rain" -> WeatherConditionUiProperty(
        R.drawable.ic_weather_rain,
        R.color.weather_rain
    )
    "Mostly clear",
    "Clear" -> WeatherConditionUiProperty(
        R.drawable.ic_weather_clear,
        R.color.weather_clear
    )
    "Partly cloudy and showers",
    "Cloudy and showers",
    "Overcast and showers" -> WeatherConditionUiProperty(
        R.drawable.ic_weather_shower,
        R.color.weather_shower
    )
    "Partly cloudy and light wet snow",
    "Cloudy and light snow",
    "Cloudy and light wet snow",
    "Overcast and light wet snow",
    "Overcast and light snow",
    "Partly cloudy and light snow" -> WeatherConditionUiProperty(
        R.drawable.ic_weather_light_snow,
        R.color.weather_partly_cloudy
    )
    "Cloudy and light rain",
    "Overcast and light rain",
    "Partly cloudy and light rain" -> WeatherConditionUiProperty(
        R.drawable.ic_weather_light_rain,
        R.color.weather_partly_cloudy
    )
    "Overcast" -> WeatherConditionUiProperty(
        R.drawable.ic_weather_overcast,
        R.color.weather_overcast
    )
    "Partly cloudy" -> WeatherConditionUiProperty(
        R.drawable.ic_weather_partly_cloudy,
        R.color.weather_partly_cloudy
    )
    "Cloudy" -> WeatherConditionUiProperty(
        R.drawable.ic_weather_cloudy,
        R.color.weather_partly_cloudy
    )
    else -> WeatherConditionUiProperty(R.drawable.ic_weather_clear, R.color.weather_clear)
}
