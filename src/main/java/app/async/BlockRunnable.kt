/*
 * Adapts a Kotlin block to Runnable for posting to a Handler.
 */
package app.async

internal class BlockRunnable(private val block: () -> Unit) : Runnable {
    override fun run() {
        block()
    }
}
