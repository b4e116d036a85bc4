package snapshot

/** A row of a field history snapshot, keyed by the id of its field. */
interface SnapshotItem : FieldRecord {
    val id: Int

    override fun fieldId(): Int = id
}
