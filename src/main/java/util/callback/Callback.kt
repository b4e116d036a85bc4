/*
 * Declares a generic callback with one no-argument call method.
 */
package util.callback

interface Callback<IT, SL> {
    fun call()
}
