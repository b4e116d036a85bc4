package snapshot

/** A row of a field history snapshot, keyed by the id of its field. */
interface SnapshotItem {
    val id: Int
}
