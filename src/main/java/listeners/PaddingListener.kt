package listeners

/** Told the list's current top padding (the visible height of a bar laid over the list). */
fun interface PaddingListener {
    fun onPaddingChanged(paddingTop: Int)
}
