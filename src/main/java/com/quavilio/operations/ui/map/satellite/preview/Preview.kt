/*
 * Holds the three preview image URLs of one satellite image and picks one by map layer type; it is
 * Serializable and compares, hashes and prints by all three URLs, so two instances built from the
 * same strings are equal.
 */
package com.quavilio.operations.ui.map.satellite.preview

import com.quavilio.operations.ui.map.layer.model.MapLayerType
import java.io.Serializable

class Preview(
        private val visualPreviewUrl: String,
        private val ndviPreviewUrl: String?,
        private val contrastPreviewUrl: String?
) : Serializable {

    /**
     * Only the visual URL is non-null by type; any layer type other than the three handled here
     * yields null.
     */
    fun getPreviewUrl(layerType: MapLayerType): String? = when (layerType) {
        MapLayerType.VISUAL -> visualPreviewUrl
        MapLayerType.NDVI -> ndviPreviewUrl
        MapLayerType.CONTRAST_NDVI -> contrastPreviewUrl
        else -> null
    }

    override fun equals(other: Any?): Boolean =
            this === other || other is Preview &&
                visualPreviewUrl == other.visualPreviewUrl &&
                ndviPreviewUrl == other.ndviPreviewUrl &&
                contrastPreviewUrl == other.contrastPreviewUrl

    override fun hashCode(): Int {
        var result = visualPreviewUrl.hashCode()
        result = 31 * result + (ndviPreviewUrl?.hashCode() ?: 0)
        result = 31 * result + (contrastPreviewUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Preview(visualPreviewUrl=$visualPreviewUrl, ndviPreviewUrl=$ndviPreviewUrl, contrastPreviewUrl=$contrastPreviewUrl)"
    }
}
