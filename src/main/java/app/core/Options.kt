/*
 * Holds mutable definition flags, all false by default, and prints them under is-prefixed labels
 * that differ from two property names.
 */
package app.core

data class Options(
    var createdAtStart: Boolean = false,
    var override: Boolean = false,
    private var extraDefinition: Boolean = false
) {
    override fun toString(): String {
        return "Options(isCreatedAtStart=$createdAtStart, override=$override, isExtraDefinition=$extraDefinition)"
    }
}
