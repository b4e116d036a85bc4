/*
 * Wraps a primitive Boolean or Int in a nullable or boxed Java object.
 */
package app.coroutines.debug

fun boxBoolean(value: Boolean): Boolean? = value

fun boxInt(value: Int): java.lang.Integer = java.lang.Integer(value)
