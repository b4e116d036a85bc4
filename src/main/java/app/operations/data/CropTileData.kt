/*
 * Snapshot key for one crop in one year on one field.
 */
package app.operations.data

import snapshot.SnapshotKey

data class CropTileData(
    override val fieldId: Int,
    val cropId: Int,
    val year: Int
) : SnapshotKey
