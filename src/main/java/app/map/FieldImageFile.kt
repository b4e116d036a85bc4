package app.map

import java.io.File

/** The NDVI image file of one field. */
data class FieldImageFile(val fieldId: Int, val file: File)
