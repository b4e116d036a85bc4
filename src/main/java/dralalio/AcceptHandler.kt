package dralalio

/** An editor that tells its host whether there is anything to accept. */
interface AcceptHandler {
    fun hasChanges(): Boolean
}
