package photo

/**
 * URLs of a plant threat image and of its thumbnail.
 */
class PlantPhotoUrls {
    var url: String? = null
    var thumbUrl: String? = null
}
