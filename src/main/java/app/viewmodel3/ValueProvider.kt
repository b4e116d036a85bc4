/*
 * Declares one method giving back a non-null value of any type.
 */
package app.viewmodel3

interface ValueProvider {
    fun getValue(): Any
}
