package layerstyle

import com.mapbox.mapboxsdk.maps.Style

/** Removes from a style what one layer's styler added, so another layer can be shown. */
interface StyleApplier {
    fun apply(style: Style)
}
