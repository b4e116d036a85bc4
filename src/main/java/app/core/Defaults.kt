/*
 * Declares a singleton object with no members.
 */
package app.core

object Defaults {

}
