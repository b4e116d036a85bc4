package photo

/**
 * URLs of an uploaded photo: the full image and its 200, 400 and 1000 pixel previews.
 */
class PhotoUrls(val url: String?, val preview200: String?, val preview400: String?, val preview1000: String?)
