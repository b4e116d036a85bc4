/*
 * Adapts a Kotlin lambda to a LiveData Observer, passing each changed value straight through.
 */
package app.ui.fragment

import androidx.lifecycle.Observer

internal class LambdaConsumer<T>(private val consumer: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        consumer.invoke(t)
    }
}
