package callback

/** Implemented by a screen whose child pages can ask it to go one step back. */
interface NavigationCallback {
    fun onNavigateBack()
}
