package subject

import java.io.Serializable

/** What a satellite image shows: a whole group of fields, or the NDVI of one field. */
sealed class ImageSubject : Serializable {
    data class GroupSubject(val groupId: Int) : ImageSubject()
    data class NdviSubject(val fieldId: Int) : ImageSubject()
}
