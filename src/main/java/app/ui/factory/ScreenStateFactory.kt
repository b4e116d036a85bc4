/*
 * Returns a new ScreenState from its no-argument constructor.
 */
package app.ui.factory

fun create() = ScreenState()
