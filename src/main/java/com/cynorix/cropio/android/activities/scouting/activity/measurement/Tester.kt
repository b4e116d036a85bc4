/*
 * Collects checks as lambdas and runs them later: evaluate makes a Tester, applies the block that
 * calls test, then returns true only if each stored check returns true, and also true when none
 * was added.
 */
package com.cynorix.cropio.android.activities.scouting.activity.measurement

import com.quavilio.operations.common.utils.acceptFunc
import analytics.Logger

/**
 * Class for evaluating tests
 */
class Tester {
    private val tests = arrayListOf<() -> Boolean>()

    /**
     * Add test for [property] to run
     */
    fun <T> test(property: T?, func: (T) -> Boolean) {
        // A null property adds no check at all.
        property ?: return

        tests.add {
            // An exception inside a check goes to acceptFunc; if that returns, it is logged and
            // the check counts as failed.
            try {
                func(property)
            } catch (e: Exception) {
                acceptFunc {
                    throw e
                }
                Logger.logError(Tester::class.java, e)
                false
            }
        }
    }

    companion object {
        /**
         * Evaluates list of tests
         */
        fun evaluate(func: Tester.() -> Unit) : Boolean {
            val tester = Tester().apply(func)
            for (test in tester.tests)
                if (!test()) return false
            return true
        }
    }
}
