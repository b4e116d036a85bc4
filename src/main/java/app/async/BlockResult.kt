/*
 * Holds a possibly null block result so it can pass through an Observable.
 */
package app.async

class BlockResult<T>(val value: T)
