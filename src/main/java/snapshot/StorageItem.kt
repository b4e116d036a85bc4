package snapshot

/** A snapshot entry stored under the id of the item it describes. */
interface StorageItem {
    fun getStorageId(): Int
}
