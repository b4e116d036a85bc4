package snapshot

/** A snapshot entry that belongs to one field. */
interface SnapshotKey {
    val fieldId: Int
}
