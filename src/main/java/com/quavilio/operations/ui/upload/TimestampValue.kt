/*
 * Pairs a value with a Long timestamp; it is the state carried through the upload status scan.
 */
package com.quavilio.operations.ui.upload

data class TimestampValue<T>(val timestamp: Long, val value: T)
