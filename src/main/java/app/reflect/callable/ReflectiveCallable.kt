/*
 * Describes a reflective Member behind a single call contract: parameterTypes determines
 * parameterCount, and checkArgumentCount compares that count with the size of an args array.
 */
package app.reflect.callable

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

interface ReflectiveCallable<out M : Member> {

    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun call(args: Array<Any?>): Any?

    val parameterTypes: List<Type>

    val returnType: Type

    val member: M

    val parameterCount: Int get() = parameterTypes.size

    /**
     * Throws IllegalArgumentException when the sizes differ, for example two parameterTypes
     * against three args.
     */
    fun checkArgumentCount(args: Array<Any?>) {
        if (parameterCount != args.size) {
            throw IllegalArgumentException(
                "Callable expects $parameterCount arguments, but ${args.size} were provided."
            )
        }
    }

}
