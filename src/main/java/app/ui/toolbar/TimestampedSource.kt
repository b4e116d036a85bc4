package app.ui.toolbar

/** A data source that knows when it was created, so the newer of two can be told apart. */
interface TimestampedSource {
    fun getTimestamp(): Long
}
