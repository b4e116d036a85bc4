/*
 * Wraps a lambda in an OnBackPressedCallback, registers it on this dispatcher and returns it, so
 * the caller can later toggle or remove it.
 */
package app.backpress

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner

fun OnBackPressedDispatcher.addBackCallback(
    owner: LifecycleOwner?,
    enabled: Boolean,
    onBackPressed: OnBackPressedCallback.() -> Unit
): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    // With an owner, the callback is tied to that lifecycle. Without one, it stays registered
    // until the caller removes it.
    if (owner != null) {
        addCallback(owner, callback)
    } else {
        addCallback(callback)
    }
    return callback
}
