package snapshot

/** A snapshot entry that belongs to one field. */
interface SnapshotKey : FieldRecord {
    val fieldId: Int

    override fun fieldId(): Int = fieldId
}
