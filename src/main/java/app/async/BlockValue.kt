/*
 * Boxes a possibly null block result so fromCallable never returns null.
 */
package app.async

class BlockValue<T>(val value: T)
