package com.quavilio.operations.ui.map.layer.layer

import com.quavilio.operations.ui.map.layer.model.MapLayerType
import java.io.Serializable

/**
 * A map layer the user can choose (crops, satellite imagery, vegetation, variability, crop
 * regions). It is kept in saved state, so it is Serializable; two layers are equal when they are
 * of the same class and type. This is the app's own layer, not a Mapbox style layer.
 */
abstract class Layer(val type: MapLayerType) : Serializable {

    /** The data a layer shows; loaded off the main thread and handed to the layer's styler. */
    open class LayerData

    override fun equals(other: Any?): Boolean =
        this === other || (other != null && other.javaClass == javaClass && (other as Layer).type == type)

    override fun hashCode(): Int = type.hashCode()

    override fun toString(): String = "${javaClass.simpleName}(type=$type)"
}
