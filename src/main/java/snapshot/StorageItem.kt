package snapshot

/** A snapshot entry stored under the id of the item it describes. */
interface StorageItem : FieldRecord {
    fun getStorageId(): Int

    override fun fieldId(): Int = getStorageId()
}
