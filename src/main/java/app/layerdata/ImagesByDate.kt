package app.layerdata

import com.quavilio.operations.remote.api.model.Image

/** The images of one date: those the layer shows, and the others found for that date. */
data class ImagesByDate(val images: List<Image>, val otherImages: List<Image>) {
    /** The image a date preview is made from: the first shown one, else the first other one. */
    val previewImage: Image get() = images.firstOrNull() ?: otherImages.first()
}
