/*
 * Pairs a field id with the File that holds its NDVI data.
 */
package app.map

import java.io.File

data class FieldNdvi(val fieldId: Int, val ndviFile: File)
