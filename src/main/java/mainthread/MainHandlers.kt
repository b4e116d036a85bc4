/*
 * Builds Handlers that are asynchronous where the SDK level allows it, and wraps one for the main
 * looper into a coroutine dispatcher when the file loads.
 */
package mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * runCatching turns any failure while building the main dispatcher into null.
 */
private val mainHandlerContext: HandlerDispatcher? = runCatching {
    createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
}.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

internal fun createHandler(looper: Looper, async: Boolean): Handler =
    when {
        // When async is false or the SDK is below 16, the plain Handler branch is taken.
        async && Build.VERSION.SDK_INT >= 16 -> {
            if (Build.VERSION.SDK_INT >= 28) {
                // From API 28, Handler.createAsync is invoked reflectively as a static method,
                // hence the null receiver.
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            } else {
                try {
                    // From API 16 to 27, the three-argument constructor is looked up reflectively
                    // and called with a true async flag.
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.java
                    ).newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // Hidden constructor absent, fall back to a plain Handler.
                    Handler(looper)
                }
            }
        }
        else -> Handler(looper)
    }
