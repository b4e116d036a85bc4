package com.quavilio.operations.common.utils

/** The value, or an IllegalStateException when it is null. */
fun <T : Any> T?.orThrow(): T = this ?: throw IllegalStateException("Required value was null")
