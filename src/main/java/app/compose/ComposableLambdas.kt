/*
 * Derives bit-shifted integer keys, creates or reuses ComposableLambda instances, and tests Slot
 * equivalence. rememberComposableLambda calls E with the key before reading the slot through n(),
 * and calls g() only after update.
 */
package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import u.ComposerEmpty
import u.Slot

/**
 * Shifts the receiver left by three bits per index step and wraps every ten indices. For index 12,
 * 12 % 10 = 2 gives a shift of 7, so 1 becomes 128 and 2 becomes 256.
 */
fun Int.slotMask(index: Int): Int = shl((index % 10) * 3 + 1)

fun lambdaKeyOne(index: Int): Int = 1.slotMask(index)

fun lambdaKeyTwo(index: Int): Int = 2.slotMask(index)

// Reuses the lambda remembered in the composer's current slot, or creates and stores one when the slot is empty.
fun rememberComposableLambda(
    composer: Composer<*>,
    key: Int,
    tracked: Boolean,
    sourceInfo: String?,
    block: Any,
): ComposableLambda<Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any> =
    composer.run {
        E(key)
        val value =
            n()
                .let {
                    if (it === ComposerEmpty.marker()) ComposableLambda<Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any>(
                        key,
                        tracked,
                        sourceInfo
                    ).also { lambda -> N(lambda) } else it as ComposableLambda<Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any>
                }
        value.update(block)
        g()

        value
    }

/**
 * Uses the receiver as key and passes no source info and no composer slot, so each call returns a
 * new instance.
 */
fun Int.composableLambdaInstance(
    tracked: Boolean,
    block: Any,
): ComposableLambda<Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any> =
    ComposableLambda<Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any, Any>(this, tracked, null).apply { update(block) }

/**
 * True when there is no old slot, the old slot is invalid, the two slots are equal, or they share
 * a key.
 */
private fun isEquivalentOrEmpty(
    old: Slot?,
    new: Slot,
): Boolean =
    old == null || !old.isValid || old == new || old.key == new.key

fun Slot?.isEquivalent(new: Slot): Boolean = isEquivalentOrEmpty(this, new)
