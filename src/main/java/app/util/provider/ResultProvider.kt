/*
 * Exposes a FragmentVisibilityListener through a read-only result property.
 */
package app.util.provider

interface ResultProvider {
    val result: FragmentVisibilityListener
}
