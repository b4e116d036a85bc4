package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/** Receiver of the app's own broadcasts with the given actions; subclasses implement onReceive. */
abstract class ActionReceiver(vararg actions: String) : BroadcastReceiver() {

    private val filter = IntentFilter().apply { actions.forEach { addAction(it) } }
    private var registered = false

    /** Starts receiving; a second call while registered does nothing. The context must be set. */
    fun register(context: Context?) {
        if (registered) return
        ContextCompat.registerReceiver(requireNotNull(context), this, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        registered = true
    }

    /** Stops receiving; does nothing when not registered. */
    fun unregister(context: Context?) {
        if (!registered) return
        registered = false
        requireNotNull(context).unregisterReceiver(this)
    }
}
