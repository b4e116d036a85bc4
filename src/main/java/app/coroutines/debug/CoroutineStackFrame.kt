package app.coroutines.debug

/**
 * Frames link to their callers, and the chain ends where callerFrame is null.
 */
internal interface CoroutineStackFrame {
    /**
     * Should return the caller frame.
     */
    public val callerFrame: CoroutineStackFrame?

    /**
     * Should return the stacktrace element of this frame.
     */
    public fun getStackTraceElement(): StackTraceElement?
}
