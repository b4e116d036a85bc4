/*
 * Base for map style callbacks; onStyleLoaded forwards the loaded style to the subclass's
 * applyStyle.
 */
package mapstyle

import com.mapbox.mapboxsdk.maps.Style

abstract class MapStyleCallback {

    open fun onStyleLoaded(style: Style) {
        applyStyle(style)
    }

    abstract fun applyStyle(style: Style)
}
