/*
 * Supplies coroutine debug hooks that do nothing: asFrame returns its argument unchanged, and both
 * probes are empty.
 */
package app.coroutines.debug

import kotlin.coroutines.Continuation

public fun <T> asFrame(completion: Continuation<T>): Continuation<T> =
    completion

public fun probeCoroutineSuspended(continuation: Continuation<*>) {}

public fun probeCoroutineResumed(continuation: Continuation<*>) {}
