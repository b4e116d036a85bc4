/*
 * Holds one top-level instance of an anonymous subclass of a_2.a_3<Any>.
 */
package sentinel

import kotlin.reflect.jvm.internal.impl.descriptors.a_2

val sentinel: a_2.a_3<Any> = object : a_2.a_3<Any>() {}
