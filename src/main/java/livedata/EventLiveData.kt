package livedata

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.quavilio.operations.CropioApplication
import receiver.ActionReceiver

/**
 * A value read by [read]: once when the first observer arrives, then again on every app broadcast
 * with [action] while observed.
 */
class EventLiveData<T>(action: String, private val read: () -> T) : LiveData<T>() {

    private val receiver = object : ActionReceiver(action) {
        override fun onReceive(context: Context, intent: Intent) {
            value = read()
        }
    }

    override fun onActive() {
        value = read()
        receiver.register(CropioApplication.context)
    }

    override fun onInactive() {
        receiver.unregister(CropioApplication.context)
    }
}
