package ep

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers view models run their work on. */
object CoroutineDispatchers {

    /** For database and file work off the main thread. */
    fun background(): CoroutineDispatcher = Dispatchers.IO
}
