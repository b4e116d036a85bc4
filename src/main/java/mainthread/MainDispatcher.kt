package mainthread

import coroutines.Delay
import coroutines.MainCoroutineDispatcher

/**
 * Base class of the Handler-backed coroutine dispatchers.
 */
sealed class MainDispatcher : MainCoroutineDispatcher(), Delay
