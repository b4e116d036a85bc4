package mapserver

import app.map.MapboxAssetServer
import app.map.MapboxServer

/** The local servers the map styles point at. */
object MapServers {
    /** Serves styles, fonts, sprites, vector field tiles and rendered satellite tiles. */
    @JvmStatic
    val appServer: MapboxServer get() = MapboxAssetServer
}
