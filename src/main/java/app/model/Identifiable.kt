/*
 * Declares a single integer id for the types that implement it.
 */
package app.model

interface Identifiable {
    val id: Int
}
