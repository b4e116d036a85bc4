/*
 * Holds final references to a dated satellite image tile. These are the preview image, a date
 * text, two scrims, indicator images for downloaded and selected states, center and corner type
 * images, and a custom download progress view. A subclass passes each view into the protected
 * constructor, which stores it unchanged. Showing or hiding these states is left to callers
 * through the fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of list_item_date: a satellite image preview with its date, type badges and download state.
 */
public abstract class ListItemDateBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView dateText;

  @NonNull
  public final android.view.View downloadScrim;

  @NonNull
  public final android.widget.ImageView downloadedIndicator;

  @NonNull
  public final android.widget.ImageView preview;

  @NonNull
  public final com.quavilio.operations.ui.view.satimage.CustomDownloadProgressView progressIndicator;

  @NonNull
  public final android.view.View scrim;

  @NonNull
  public final android.widget.ImageView selectedIndicator;

  @NonNull
  public final android.widget.ImageView typeCenter;

  @NonNull
  public final android.widget.ImageView typeCorner;

  /**
   * Five ImageView arguments sit among nine positional views, so keep the order of the field
   * declarations. A swap compiles and puts an indicator in the wrong spot.
   */
  protected ListItemDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView dateText, android.view.View downloadScrim, android.widget.ImageView downloadedIndicator, android.widget.ImageView preview, com.quavilio.operations.ui.view.satimage.CustomDownloadProgressView progressIndicator, android.view.View scrim, android.widget.ImageView selectedIndicator, android.widget.ImageView typeCenter, android.widget.ImageView typeCorner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.downloadScrim = downloadScrim;
    this.downloadedIndicator = downloadedIndicator;
    this.preview = preview;
    this.progressIndicator = progressIndicator;
    this.scrim = scrim;
    this.selectedIndicator = selectedIndicator;
    this.typeCenter = typeCenter;
    this.typeCorner = typeCorner;
  }
}
