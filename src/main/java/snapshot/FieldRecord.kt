package snapshot

/** A history row that belongs to one field, grouped by that field's id. */
interface FieldRecord {
    fun fieldId(): Int
}
