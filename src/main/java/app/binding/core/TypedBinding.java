/*
 * Declares an empty abstract base with three type parameters.
 */
package app.binding.core;

public abstract class TypedBinding<C, T, A> {
}
