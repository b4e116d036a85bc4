/*
 * A function that takes a Boolean and does nothing with it.
 */
package stubs

fun consume(@Suppress("UNUSED_PARAMETER") consume: Boolean) {}
