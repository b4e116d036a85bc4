package localizederror

import com.quavilio.operations.upload.error.model.ApiError
import com.quavilio.operations.upload.error.model.UploadError
import java.io.File

/**
 * An upload error ready to be shown: the API part is already localized for the entity it belongs
 * to.
 */
class LocalizedUploadError(
    private val type: UploadError.Type,
    private val message: String?,
    private val apiError: ApiError?,
    private val apiResponseCode: Int?
) {
    fun getType(): UploadError.Type = type

    /** HTTP status of an API error, null for other kinds. */
    val errorCode: Int? get() = apiResponseCode

    /** The formatted API error when there is one, else the plain message. */
    fun getLocalizedMessage(): CharSequence? = apiError?.format() ?: message

    /**
     * For a missing photo the message is the path of its file, which is named after the photo's
     * id; that id is returned.
     */
    fun getEntityId(): String? = message?.let { File(it).nameWithoutExtension }
}
