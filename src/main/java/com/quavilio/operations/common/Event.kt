package com.quavilio.operations.common

/** A value delivered through LiveData that is to be handled once. */
class Event<T>(private val content: T?) {
    private var handled = false

    /** The content the first time, null after that. */
    fun consume(): T? {
        if (handled) return null
        handled = true
        return content
    }

    fun getFailLatestValue(): T? = consume()

    /** The content the first time, [default] after that (or when there is no content). */
    fun contentOrDefault(default: T): T = consume() ?: default
}
