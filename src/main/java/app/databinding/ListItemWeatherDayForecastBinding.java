package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of list_item_weather_day_forecast under the name its screen uses; the views come from WeatherDayItemBinding.
 */
public class ListItemWeatherDayForecastBinding extends WeatherDayItemBinding {
  public ListItemWeatherDayForecastBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
