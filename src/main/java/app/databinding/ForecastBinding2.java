/*
 * Holds the views of the field weather section. These are the current-weather card with its
 * background, icon, date text, wind direction and speed, the forecast list, and a holder frame and
 * progress bar for loading. A subclass resolves all nine and passes them to the constructor in
 * declaration order.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_field_info_weather: the current weather card and the forecast list.
 */
public abstract class ForecastBinding2 extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView forecastList;

  @NonNull
  public final android.widget.ProgressBar loadProgressBar;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout weatherBackground;

  @NonNull
  public final android.widget.TextView temperatureDate;

  /**
   * The declared type is the app's InterceptTouchCardView rather than a framework class, so code
   * reaching this field can call that class's own members without a cast.
   */
  @NonNull
  public final com.quavilio.operations.ui.view.field.InterceptTouchCardView weatherCard;

  @NonNull
  public final android.widget.ImageView weatherIcon;

  @NonNull
  public final android.widget.FrameLayout weatherLoadHolder;

  @NonNull
  public final android.widget.ImageView windDirection;

  @NonNull
  public final android.widget.TextView windSpeed;

  protected ForecastBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView forecastList, android.widget.ProgressBar loadProgressBar, androidx.constraintlayout.widget.ConstraintLayout weatherBackground, android.widget.TextView temperatureDate, com.quavilio.operations.ui.view.field.InterceptTouchCardView weatherCard, android.widget.ImageView weatherIcon, android.widget.FrameLayout weatherLoadHolder, android.widget.ImageView windDirection, android.widget.TextView windSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.forecastList = forecastList;
    this.loadProgressBar = loadProgressBar;
    this.weatherBackground = weatherBackground;
    this.temperatureDate = temperatureDate;
    this.weatherCard = weatherCard;
    this.weatherIcon = weatherIcon;
    this.weatherLoadHolder = weatherLoadHolder;
    this.windDirection = windDirection;
    this.windSpeed = windSpeed;
  }
}
