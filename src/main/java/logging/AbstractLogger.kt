/*
 * Filters messages by the threshold level given at construction. Debug, info and error each go
 * through log, which passes a message to the subclass's display only when its level is at or above
 * that threshold.
 */
package logging

import org.koin.core.logger.Level

abstract class AbstractLogger(private var level: Level) {
    private fun isEnabledFor(level: Level): Boolean {
        return this.level <= level
    }

    private fun log(level: Level, msg: String) {
        if (isEnabledFor(level)) {
            display(level, msg)
        }
    }

    fun debug(msg: String) {
        log(Level.DEBUG, msg)
    }

    fun error(msg: String) {
        log(Level.ERROR, msg)
    }

    fun info(msg: String) {
        log(Level.INFO, msg)
    }

    /**
     * Uses the same comparison as isEnabledFor, so callers can skip building messages that would
     * be dropped.
     */
    fun isLoggable(lvl: Level) = level <= lvl

    abstract fun display(level: Level, msg: String)
}
